// Stand-in for the runtime: the buttons that answer a message box.
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

public class DialogResponse {
    /**
     * Only POSITIVE is defined in this stub, while the runtime's DialogResponse also has CANCEL
     * and NEGATIVE.
     */
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
}
