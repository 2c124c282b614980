/*
 * Holds one wrapped object; getObject throws while it is null, and IsInitialized reports that.
 */
package anywheresoftware.b4a;

/** Stand-in for the B4A runtime's AbsObjectWrapper: a typed holder of the wrapped Android object. */
public abstract class AbsObjectWrapper<T> {
    private T object;

    public static <T> AbsObjectWrapper<T> ConvertToWrapper(AbsObjectWrapper<T> wrapper, T object) {
        wrapper.setObject(object);
        return wrapper;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public T getObject() {
        if (object == null) {
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        }
        return object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    public T getObjectOrNull() {
        return object;
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
