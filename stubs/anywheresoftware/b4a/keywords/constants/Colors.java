package anywheresoftware.b4a.keywords.constants;

/** Stand-in for the B4A runtime's Colors constants (ARGB ints). */
public class Colors {
    public static final int Transparent = 0;
    public static final int Blue = 0xFF0000FF;
    public static final int Red = 0xFFFF0000;
    public static final int Yellow = 0xFFFFFF00;

    public static int RGB(int r, int g, int b) {
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
