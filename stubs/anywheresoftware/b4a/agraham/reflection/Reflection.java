package anywheresoftware.b4a.agraham.reflection;

/** Stand-in for the Reflection library: Java reflection on Target; "java.lang.int" names int. */
public class Reflection {
    public Object Target;

    private static Class<?>[] types(String[] names) throws ClassNotFoundException {
        Class<?>[] types = new Class<?>[names.length];
        for (int i = 0; i < names.length; i++) {
            // Only java.lang.int becomes a primitive type here, and other names such as
            // java.lang.float go to Class.forName, which throws; the Reflection library maps the
            // other primitive names too.
            types[i] = names[i].equals("java.lang.int") ? int.class : Class.forName(names[i]);
        }
        return types;
    }

    public Object GetStaticField(String className, String field) throws Exception {
        return Class.forName(className).getField(field).get(null);
    }

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        return Target.getClass().getMethod(method, types(types)).invoke(Target, args);
    }

    public Object CreateObject2(String className, Object[] args, String[] types) throws Exception {
        return Class.forName(className).getConstructor(types(types)).newInstance(args);
    }
}
