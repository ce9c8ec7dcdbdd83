// Stand-in for the runtime: a string builder.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
    public StringBuilderWrapper() {
        setObject(new StringBuilder());
    }

    public String ToString() {
        return getObject().toString();
    }
}
