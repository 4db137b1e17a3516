/*
 * Builds an error page inside the web view helper's container for a root CustomWebActivity.
 * showNotFound shows the page with a toast and hideError hides it. The page is built when
 * attachWebView runs after attach has set the activity and root flag. Tapping its tip area
 * reloads.
 */
package app.web;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cbgbase.R;
import com.netease.cbgbase.utils.ClickUtil;
import com.netease.cbgbase.utils.ToastUtil;
import com.netease.cbgbase.web.BaseWebView;
import com.netease.cbgbase.web.CustomWebActivity;

public class ErrorPageListener extends ErrorPageBase {
    private View errorView;

    /**
     * The guard means repeated attachWebView calls inflate the page only once. The view is
     * inflated and its click handler set even when it is not added in the end.
     */
    private void showErrorPage() {
        if (errorView != null) {
            return;
        }
        ViewGroup container = ((CustomWebActivity) getActivityContext()).getWebViewHelper().getContainer();
        errorView = LayoutInflater.from(getActivityContext()).inflate(R.layout.base_comm_web_error_layout, container, false);
        View errorTipLayout = errorView.findViewById(R.id.layout_error_tip);
        errorTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the tip for 500 ms so that a quick second tap does not start a second
                // reload.
                ClickUtil.disableFor(v, 500);
                reload();
            }
        });
        // 容器中已有子视图时不再添加错误页
        if (((CustomWebActivity) getActivityContext()).getWebViewHelper().getContainer().getChildCount() > 0) {
            errorViewEnabled = false;
            return;
        }
        container.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showNotFound() {
        ToastUtil.show(activity, activity.getString(R.string.page_not_found));
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void attachWebView(BaseWebView baseWebView) {
        super.attachWebView(baseWebView);
        if (hasRootFlag() && activity instanceof CustomWebActivity) {
            showErrorPage();
        }
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }
}
