package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** Stand-in for the B4A runtime's Panel: a wrapped ViewGroup. */
public class PanelWrapper extends ConcreteViewWrapper {
    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    /** Every view inside the panel, at any depth. */
    public BA.IterableList GetAllViewsRecursive() {
        List views = new List();
        views.Initialize();
        addChildren((ViewGroup) getObject(), views);
        return views;
    }

    private static void addChildren(ViewGroup group, List views) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            views.Add(child);
            if (child instanceof ViewGroup) {
                addChildren((ViewGroup) child, views);
            }
        }
    }
}
