package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

/**
 * The AppCompat delegate of the URS sign-in screen: the same as AppCompat's own, except that it
 * installs no LayoutInflater factory, so the sign-in pages inflate their views as plain framework
 * views, whatever factory the rest of the app (its skin support) sets up. It sits in AppCompat's
 * package because the delegate it extends is package-private there.
 *
 * The screen asks for its delegate before it has a window (while its base context is attached),
 * so the delegate takes the window from the activity once it has one; the window argument, null
 * at that point, is not kept.
 */
public class UrsNoFactoryDelegate extends AppCompatDelegateImpl {

    public UrsNoFactoryDelegate(Context context, Window window, AppCompatCallback callback) {
        super(context, context instanceof Activity ? (Activity) context : null, callback);
    }

    @Override
    public void installViewFactory() {
    }
}
