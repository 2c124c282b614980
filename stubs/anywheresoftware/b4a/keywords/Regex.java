package anywheresoftware.b4a.keywords;

/** Stand-in for the B4A runtime's Regex keywords. */
public class Regex {
    /** Java's split: trailing empty fields are dropped. */
    public static String[] Split(String pattern, String text) {
        return text.split(pattern);
    }
}
