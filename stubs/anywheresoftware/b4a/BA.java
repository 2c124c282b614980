package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the B4A runtime's BA: the context a module runs in (an activity's or the process'),
 * the last exception caught, and the runtime's conversion helpers.
 */
public class BA {
    public static Context applicationContext;
    public final Context context;
    public final BA processBA;
    public BA activityBA;
    private Exception lastException;

    /** An activity's BA names its process BA; a process BA has none. */
    public BA(Context context, BA processBA) {
        this.context = context;
        this.processBA = processBA;
        applicationContext = context.getApplicationContext();
        if (processBA != null) {
            processBA.activityBA = this;
        }
    }

    /** The activity in front for this BA. */
    public Activity activity() {
        return (Activity) (activityBA != null ? activityBA.context : context);
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e18) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }

    public static int switchObjectToInt(Object value, Object... options) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> type, String name) {
        return Enum.valueOf(type, name);
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    /** A sub that can pause (Sleep, Wait For) and be resumed later on the main thread. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        /** The sub waiting for this one's result, and its BA. */
        public ResumableSub waiting;
        public BA waitingBA;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }
}
