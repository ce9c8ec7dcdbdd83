// Stand-in for the runtime: holds the Android object that a wrapper stands for.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        // An unset object gives null in this stub, unlike B4A, whose getObject throws until the
        // object is initialized.
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }
}
