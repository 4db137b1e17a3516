/*
 * Shows short or long toasts from a text or a string resource, and does nothing when the context
 * is null. The resource form looks up the text and hands it to showToast.
 */
package helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the live lists; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
 */
public class ToastHelper {

    public static void showToast(Context context, String msg, int duration) {
        if (context != null) {
            Toast.makeText(context, msg, duration).show();
        }
    }

    public static void showToastRes(Context context, int msgRes, int duration) {
        if (context != null) {
            showToast(context, context.getString(msgRes), duration);
        }
    }
}
