package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Stand-in for the B4A runtime's Intent wrapper. */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(uri.equals("") ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }

    public void SetType(String type) {
        getObject().setType(type);
    }

    /** The code passes a Uri. */
    public void PutExtra(String name, Object value) {
        // Only Parcelable values work in this stub, and any other value throws ClassCastException,
        // unlike B4A's Intent, which also takes strings and numbers.
        getObject().putExtra(name, (Parcelable) value);
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }
}
