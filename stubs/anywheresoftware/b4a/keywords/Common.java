package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.text.NumberFormat;

/** Stand-in for the B4A runtime's Common keywords, on Android's own classes. */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static File File = null;
    public static Regex Regex = null;
    private static ProgressDialog progressDialog;

    public static double Floor(double value) {
        return Math.floor(value);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static List ArrayToList(Object[] values) {
        List list = new List();
        list.Initialize();
        for (Object value : values) {
            list.Add(value);
        }
        return list;
    }

    public static Map createMap(Object[] keyValues) {
        java.util.Map<Object, Object> map = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), map);
    }

    public static String NumberFormat2(double value, int minInt, int maxFrac, int minFrac, boolean grouping) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumIntegerDigits(minInt);
        format.setMaximumFractionDigits(maxFrac);
        format.setMinimumFractionDigits(minFrac);
        format.setGroupingUsed(grouping);
        return format.format(value);
    }

    /**
     * The id and color are ignored, and the text goes to the Android log with the B4A tag; B4A
     * uses the color to colour the line in its log.
     */
    public static void LogImpl(String id, String text, int color) {
        Log.i("B4A", text);
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static float PerXToCurrent(float percent, BA ba) {
        return ba.activity().getResources().getDisplayMetrics().widthPixels * percent / 100;
    }

    public static float PerYToCurrent(float percent, BA ba) {
        return ba.activity().getResources().getDisplayMetrics().heightPixels * percent / 100;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String file, int width, int height, boolean keepRatio) throws Exception {
        CanvasWrapper.BitmapWrapper original = new CanvasWrapper.BitmapWrapper();
        original.Initialize(dir, file);
        android.graphics.Bitmap bmp = original.getObject();
        float sx = (float) width / bmp.getWidth(), sy = (float) height / bmp.getHeight();
        if (keepRatio) {
            sx = sy = Math.min(sx, sy);
        }
        android.graphics.Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(bmp,
                Math.max(1, Math.round(bmp.getWidth() * sx)), Math.max(1, Math.round(bmp.getHeight() * sy)), true);
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), scaled);
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing is returned and no Msgbox_Result event is raised when the dialog closes, unlike B4A,
     * where Wait For can wait on that event.
     */
    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        new AlertDialog.Builder(ba.activity()).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.activity(), "", text, true, cancelable);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void StartActivity(BA ba, Object intent) {
        ba.activity().startActivity((Intent) intent);
    }

    public static ExceptionWrapper LastException(BA ba) {
        BA process = ba.processBA != null ? ba.processBA : ba;
        return (ExceptionWrapper) AbsObjectWrapper.ConvertToWrapper(new ExceptionWrapper(), process.getLastException());
    }

    /** Resumes the sub on the main thread after the given milliseconds. */
    public static void Sleep(BA ba, BA.ResumableSub sub, int milliseconds) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> resume(sub, ba, null), milliseconds);
    }

    /** Hands the sub's result to the sub that waits for it, once the current code has run. */
    public static void ReturnFromResumableSub(BA.ResumableSub sub, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sub.waiting != null) {
                resume(sub.waiting, sub.waitingBA, new Object[]{value});
            }
        });
    }

    /** Wait For: the waiting sub is resumed with the result of the sub that the wrapper holds. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub waiting, ResumableSubWrapper wrapper) {
        wrapper.getObject().waiting = waiting;
        wrapper.getObject().waitingBA = ba;
    }

    private static void resume(BA.ResumableSub sub, BA ba, Object[] result) {
        try {
            sub.resume(ba, result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
    }
}
