package anywheresoftware.b4a.objects;

import android.graphics.Rect;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Stand-in for the B4A runtime's view wrapper over a real Android view. */
public class ConcreteViewWrapper extends AbsObjectWrapper<View> {
    public int getWidth() {
        return getObject().getWidth();
    }

    public int getHeight() {
        return getObject().getHeight();
    }

    public void Invalidate2(Rect rect) {
        getObject().invalidate(rect);
    }
}
