// Stand-in for the runtime: modal message boxes; the main thread runs its queue until a button answers.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog dialog;
    private static Integer answer;

    /** Shows the dialog with the buttons whose text is not "" and returns the DialogInterface button pressed. */
    public static int showModal(AlertDialog.Builder builder, String positive, String cancel, String negative) {
        DialogInterface.OnClickListener listener = (d, which) -> answer = which;
        if (!positive.isEmpty()) builder.setPositiveButton(positive, listener);
        if (!cancel.isEmpty()) builder.setNeutralButton(cancel, listener);
        if (!negative.isEmpty()) builder.setNegativeButton(negative, listener);
        answer = null;
        dialog = builder.setCancelable(false).show();
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (answer == null) {
                Message m = (Message) next.invoke(Looper.myQueue());
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        dialog = null;
        return answer;
    }

    /** Closes an open message box; its call returns as cancelled. */
    public static void dismiss(boolean closeEverything) {
        if (dialog != null) {
            dialog.dismiss();
            answer = DialogInterface.BUTTON_NEUTRAL;
        }
    }
}
