package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the B4A runtime's Canvas: draws on a bitmap that becomes the view's background. */
public class CanvasWrapper extends AbsObjectWrapper<Canvas> {
    private Bitmap bitmap;

    public void Initialize(View view) {
        bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        setObject(new Canvas(bitmap));
        Drawable background = view.getBackground();
        if (background != null) {
            background.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            background.draw(getObject());
        }
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        getObject().drawRect(rect, paint);
    }

    public void DrawBitmapRotated(Bitmap bmp, Rect source, Rect dest, float degrees) {
        Canvas canvas = getObject();
        canvas.save();
        canvas.rotate(degrees, dest.exactCenterX(), dest.exactCenterY());
        canvas.drawBitmap(bmp, source, new RectF(dest), new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.restore();
    }

    public BitmapWrapper getBitmap() {
        return (BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), bitmap);
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String file) throws IOException {
            File.InputStreamWrapper in = File.OpenInput(dir, file);
            try {
                Initialize2(in.getObject());
            } finally {
                in.Close();
            }
        }

        /** Throws when the stream holds no image the platform can decode. */
        public void Initialize2(InputStream in) throws IOException {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            if (bmp == null) {
                throw new IOException("Error loading bitmap.");
            }
            setObject(bmp);
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            getObject().compress(format, quality, out);
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }
    }
}
