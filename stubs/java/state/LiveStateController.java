// Stand-in for the CC live SDK's list state view: over the content it shows loading, empty, error
// or "log in" (icon, text, login button), or hides itself to show the content. States of
// setState: 1 empty, 4 content.
package state;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.sdkwrapper.R;
import com.netease.cc.utils.ViewClickListener;

public class LiveStateController {
    public static final int STATE_EMPTY = 1;
    public static final int STATE_CONTENT = 4;

    private final View content;
    private final View stateView;
    private final ImageView icon;
    private final TextView text;
    private final TextView loginButton;
    private int emptyImage;
    private int emptyText;
    private int noLoginText;
    private View.OnClickListener retryListener;

    /** The content must sit in a parent (a FrameLayout) that the state view is laid over in. */
    public LiveStateController(View content) {
        this.content = content;
        ViewGroup parent = (ViewGroup) content.getParent();
        stateView = LayoutInflater.from(content.getContext()).inflate(R.layout.layout_live_state, parent, false);
        parent.addView(stateView);
        icon = stateView.findViewById(R.id.live_state_text_loading);
        text = stateView.findViewById(R.id.live_state_text);
        loginButton = stateView.findViewById(R.id.btn_login);
    }

    public void setState(int state) {
        if (state == STATE_CONTENT) {
            content.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
        } else {
            show(emptyImage, emptyText == 0 ? "" : content.getContext().getString(emptyText), false, null);
        }
    }

    public void showLoading() {
        show(R.drawable.bg_mobile_live_loading, "", false, null);
    }

    public void showError() {
        show(emptyImage, content.getContext().getString(R.string.tips_search_live_failed), false, retryListener);
    }

    public void showNoLogin() {
        show(emptyImage, noLoginText == 0 ? "" : content.getContext().getString(noLoginText), true, null);
    }

    private void show(int image, String message, boolean login, View.OnClickListener click) {
        content.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        icon.setImageResource(image);
        text.setText(message);
        loginButton.setVisibility(login ? View.VISIBLE : View.GONE);
        stateView.setOnClickListener(click);
        stateView.setClickable(click != null);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void setLoginClickListener(ViewClickListener listener) {
        loginButton.setOnClickListener(listener);
    }

    public View getLoadingView() {
        return stateView;
    }

    public View getEmptyView() {
        return stateView;
    }

    public View getContentView() {
        return stateView;
    }

    public void setLoadingTextSize(int sp) {
        text.setTextSize(sp);
    }

    public void setEmptyImage(int drawableRes) {
        emptyImage = drawableRes;
    }

    public void setEmptyTextSize(int sp) {
        text.setTextSize(sp);
    }

    public void setEmptyText(int stringRes) {
        emptyText = stringRes;
    }

    public void setNoLoginText(int stringRes) {
        noLoginText = stringRes;
    }

    public void setTextColorRes(int colorRes) {
        text.setTextColor(content.getContext().getColor(colorRes));
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setIconSize(int width, int height) {
        icon.getLayoutParams().width = width;
        icon.getLayoutParams().height = height;
    }

    public void setStyle(int style) {
    }
}
