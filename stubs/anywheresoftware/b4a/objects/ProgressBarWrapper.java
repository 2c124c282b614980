package anywheresoftware.b4a.objects;

/** Stand-in for the B4A runtime's ProgressBar wrapper. */
public class ProgressBarWrapper extends ConcreteViewWrapper {
}
