package anywheresoftware.b4a.keywords.constants;

/** Stand-in for the B4A runtime's Gravity constants: Android's own values. */
public class Gravity {
    public static final int LEFT = android.view.Gravity.LEFT;
}
