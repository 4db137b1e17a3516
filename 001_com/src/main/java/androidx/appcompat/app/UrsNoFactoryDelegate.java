package androidx.appcompat.app;

import android.content.Context;
import android.view.Window;

/**
 * The AppCompat delegate of the URS sign-in screen: the same as AppCompat's own, except that it
 * installs no LayoutInflater factory, so the sign-in pages inflate their views as plain framework
 * views, whatever factory the rest of the app (its skin support) sets up. It sits in AppCompat's
 * package because the delegate it extends is package-private there.
 */
public class UrsNoFactoryDelegate extends AppCompatDelegateImpl {

    public UrsNoFactoryDelegate(Context context, Window window, AppCompatCallback callback) {
        super(context, window, callback);
    }

    @Override
    public void installViewFactory() {
    }
}
