package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;

/**
 * Stand-in for the JavaObject library: calls constructors and methods by reflection, matching
 * them by the arguments' types (boxed numbers for primitives, a String for an enum).
 */
public class JavaObject extends AbsObjectWrapper<Object> {
    private static final Class<?>[] PRIMITIVES = {int.class, long.class, double.class, float.class, boolean.class, short.class, byte.class, char.class};
    private static final Class<?>[] BOXES = {Integer.class, Long.class, Double.class, Float.class, Boolean.class, Short.class, Byte.class, Character.class};

    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        for (Constructor<?> c : Class.forName(className).getConstructors()) {
            if (matches(c, args)) {
                setObject(c.newInstance(convert(c, args)));
                return;
            }
        }
        throw new NoSuchMethodException(className);
    }

    /** For static calls: the object is the class itself. */
    public void InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
    }

    /**
     * A null args array throws NullPointerException in this stub, unlike JavaObject, which treats
     * Null as no arguments.
     */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object target = getObject();
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && matches(m, args)) {
                return m.invoke(target, convert(m, args));
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static boolean matches(Executable e, Object[] args) {
        Class<?>[] params = e.getParameterTypes();
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            Class<?> p = wrap(params[i]);
            if (args[i] != null && !p.isInstance(args[i]) && !(p.isEnum() && args[i] instanceof String)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object[] convert(Executable e, Object[] args) {
        Object[] out = args.clone();
        Class<?>[] params = e.getParameterTypes();
        for (int i = 0; i < out.length; i++) {
            if (params[i].isEnum() && out[i] instanceof String) {
                out[i] = Enum.valueOf((Class<Enum>) params[i], (String) out[i]);
            }
        }
        return out;
    }

    private static Class<?> wrap(Class<?> type) {
        for (int i = 0; i < PRIMITIVES.length; i++) {
            if (PRIMITIVES[i] == type) {
                return BOXES[i];
            }
        }
        return type;
    }
}
