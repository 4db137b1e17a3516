// Stand-in for the CC live SDK's view lookups of its hand-written view bindings: butterknife's.
package bindingutil;

import android.view.View;

import butterknife.internal.Utils;

public class ViewFinder {
    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
