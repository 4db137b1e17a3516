// Stand-in for the CC live SDK's corner labels of a live card: the label text, shown when it has
// one; no SVGA label is played here.
package subscript;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.widget.svgaimageview.LifecycleSVGAImageView;
import com.netease.ccdsroomsdk.controller.myfavorite.model.LiveItemModel;

public class SubscriptHelper {
    /** Whether a left label is shown. */
    public static boolean bindLeftSubscript(TextView label, LifecycleSVGAImageView svga, LiveItemModel.Subscript subscript) {
        svga.setVisibility(View.GONE);
        return bind(label, subscript);
    }

    public static void bindRightSubscript(TextView label, LiveItemModel.Subscript subscript) {
        bind(label, subscript);
    }

    private static boolean bind(TextView label, LiveItemModel.Subscript subscript) {
        boolean shown = subscript != null && !TextUtils.isEmpty(subscript.meta);
        label.setText(shown ? subscript.meta : "");
        label.setVisibility(shown ? View.VISIBLE : View.GONE);
        return shown;
    }
}
