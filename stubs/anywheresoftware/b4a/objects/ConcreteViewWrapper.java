// Stand-in for the runtime: wraps any view.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
    @Override
    protected View create(Context context) {
        return new View(context);
    }
}
