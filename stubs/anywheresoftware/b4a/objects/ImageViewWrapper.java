package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Stand-in for the B4A runtime's ImageView wrapper. */
public class ImageViewWrapper extends ConcreteViewWrapper {
    public Bitmap getBitmap() {
        return ((BitmapDrawable) ((ImageView) getObject()).getDrawable()).getBitmap();
    }

    public void setBitmap(Bitmap bitmap) {
        ((ImageView) getObject()).setImageBitmap(bitmap);
    }
}
