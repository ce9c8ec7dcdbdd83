// Stand-in for the runtime: a list.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/**
 * Usable once constructed with no Initialize, unlike the B4A List, a wrapper that must be
 * initialized first.
 */
public class List extends ArrayList<Object> implements BA.IterableList {
    public int IndexOf(Object item) {
        return indexOf(item);
    }

    @Override
    public int getSize() {
        return size();
    }

    @Override
    public Object Get(int index) {
        return get(index);
    }
}
