package push;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the push SDK (an outside service this build can't have): it connects to no push
 * server. The app registers its receiver with start; a message handed to deliver (the JSON text a
 * push server would send) reaches that receiver on the main thread.
 */
public final class PushClient {

    /** The app's receiver of push messages. */
    public interface MessageReceiver {
        void onMessage(String message);
    }

    private static MessageReceiver sReceiver;

    private PushClient() {
    }

    public static void start(MessageReceiver receiver) {
        sReceiver = receiver;
    }

    public static void deliver(final String message) {
        final MessageReceiver receiver = sReceiver;
        if (receiver != null) {
            new Handler(Looper.getMainLooper()).post(() -> receiver.onMessage(message));
        }
    }
}
