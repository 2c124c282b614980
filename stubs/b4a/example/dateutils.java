package b4a.example;

/** Stand-in for the DateUtils library module: the code only declares a field of this type. */
public class dateutils {
}
