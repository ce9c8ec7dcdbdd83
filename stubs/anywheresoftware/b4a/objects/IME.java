// Stand-in for the runtime: the soft keyboard; the activity's height changes when it shows or hides.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
    private String heightChanged;

    public void Initialize(String eventName) {
        heightChanged = eventName.toLowerCase(BA.cul) + "_heightchanged";
    }

    /** Raises "<eventName>_HeightChanged(newHeight, oldHeight)" when the activity's visible height changes. */
    public void AddHeightChangedEvent(BA ba) {
        ba.vg.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom - top != oldBottom - oldTop) {
                ba.raiseEvent(this, heightChanged, bottom - top, oldBottom - oldTop);
            }
        });
    }

    public void HideKeyboard(BA ba) {
        ((InputMethodManager) ba.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(ba.vg.getWindowToken(), 0);
    }
}
