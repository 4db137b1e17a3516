/*
 * Shows web video full screen. onShowCustomView puts the supplied view in a black, touch-consuming
 * container on the window's decor view, allows the user-chosen orientation and hides the status
 * and navigation bars. onHideCustomView undoes all of this and notifies the stored callback.
 * customView marks whether full screen is active, so a second onShowCustomView while showing acts
 * as a hide.
 */
package app.web;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import webclient.ChromeClientAdapter.CustomViewCallback;

/**
 * 向用户全屏显示视频的回调
 */
public class FullscreenVideoHelper extends DefaultWebListener {
    /**
     * One shared instance serves both the container and the video view.
     */
    protected static final FrameLayout.LayoutParams fullscreenParams = new FrameLayout
            .LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private int savedVisibility = 0;
    private FrameLayout fullscreenContainer;
    private View customView;
    private CustomViewCallback customViewCallback;

    private void showCustomView(View view, CustomViewCallback callback) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        fullscreenContainer = new FullscreenContainer(activity);
        fullscreenContainer.addView(view, fullscreenParams);
        decor.addView(fullscreenContainer, fullscreenParams);
        customView = view;
        // Passing false sets FLAG_FULLSCREEN on the window.
        setFullscreenFlag(false);
        hideSystemUi();
        customViewCallback = callback;
    }

    private void hideCustomView() {
        // Returns to portrait rather than to whatever orientation came before.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setFullscreenFlag(true);
        restoreSystemUi();
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // customViewCallback is set only by showCustomView, so this relies on a matching show
        // having come first.
        customViewCallback.onCustomViewHidden();
        // Replaces the SYSTEM_UI_FLAG_VISIBLE written by restoreSystemUi with the flags saved in
        // hideSystemUi, so the saved value is what remains.
        activity.getWindow().getDecorView().setSystemUiVisibility(savedVisibility);
        webView.setVisibility(View.VISIBLE);
    }

    private void exitFullscreenIfShowing() {
        // Ignores hide requests when nothing is showing, so onHideCustomView can be called at any
        // time.
        if (customView == null) {
            return;
        }
        hideCustomView();
    }

    private void toggleCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            hideCustomView();
        } else {
            showCustomView(view, callback);
        }
    }

    protected void hideSystemUi() {
        View decor = activity.getWindow().getDecorView();
        savedVisibility = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public View createContainerView() {
        FrameLayout container = new FrameLayout(activity);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return container;
    }

    private void setFullscreenFlag(boolean isFullscreen) {
        // The mask is always FLAG_FULLSCREEN, so true clears the flag and false sets it; other
        // window flags stay as they are.
        int flag = isFullscreen ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void restoreSystemUi() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        toggleCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        exitFullscreenIfShowing();
    }

    static class FullscreenContainer extends FrameLayout {
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch its children leave unhandled, so the touch does not reach the page
         * beneath.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
