/*
 * Shows one notification at a time as a popup under the anchor view and reports its end to
 * AppNotificationManager, which owns the queue. A timeout, a click and a detached anchor all end
 * it through the manager's removeNotification. The manager then calls hideNotification here if
 * this is the installed helper and the notification is the shown one, and shows the next entry.
 * The popup, its notification and its timer are kept together and cleared together by
 * hideNotification.
 */
package com.netease.cbgbase.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows in-app notifications as a popup dropped below an anchor view (the page toolbar). The
 * popup hides itself after the notification's duration and is then removed from the manager's
 * queue; a click runs the notification's listener and removes it too.
 */
public class AppNotificationViewHelper {

    protected final View mAnchorView;
    private PopupWindow mPopupWindow;
    private AppNotification mCurrent;
    /**
     * The shown notification's pending timeout, kept so hideNotification can cancel it and it does
     * not fire after the popup was hidden.
     */
    private Runnable mAutoHide;

    public AppNotificationViewHelper(View anchorView) {
        mAnchorView = anchorView;
    }

    public View getAnchorView() {
        return mAnchorView;
    }

    public void showNotification(final AppNotification notification) {
        if (notification == null) {
            return;
        }
        // Reached from the manager's showNext, this removal shows the next entry at once, so
        // queued notifications are dropped one after another while the anchor stays detached.
        if (mAnchorView == null || mAnchorView.getWindowToken() == null) {
            // Nowhere to show it: drop it so the queue moves on.
            AppNotificationManager.getInstance().removeNotification(notification);
            return;
        }
        // Closes any popup still open and cancels its timer before the fields take the new
        // notification.
        hideNotification();
        mCurrent = notification;
        View content = createContentView(mAnchorView.getContext(), notification);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notification.onClickListener != null) {
                    notification.onClickListener.onClick(v);
                }
                // Removing through the manager also hides this popup and moves the queue on.
                AppNotificationManager.getInstance().removeNotification(notification);
            }
        });
        // Not focusable, so key events and focus stay with the page; the popup is full width and
        // as tall as its content.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAsDropDown(mAnchorView);
        mAutoHide = new Runnable() {
            @Override
            public void run() {
                AppNotificationManager.getInstance().removeNotification(notification);
            }
        };
        // A negative duration counts as 0, so the timeout runs on the anchor's next message pass;
        // the default duration is 3000 ms.
        mAnchorView.postDelayed(mAutoHide, Math.max(0, notification.duration));
    }

    public void hideNotification() {
        if (mAutoHide != null && mAnchorView != null) {
            mAnchorView.removeCallbacks(mAutoHide);
        }
        mAutoHide = null;
        if (mPopupWindow != null) {
            try {
                mPopupWindow.dismiss();
            } catch (Exception ignored) {
                // window already gone with its activity
            }
        }
        mPopupWindow = null;
        mCurrent = null;
    }

    public AppNotification getCurrentNotification() {
        return mCurrent;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /** Builds the popup's view: title in bold over the content. */
    protected View createContentView(Context context, AppNotification notification) {
        int pad = dp(context, 12);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E6333333"));
        bg.setCornerRadius(dp(context, 6));
        layout.setBackground(bg);
        // An empty or null title or content adds no view, so a notification with neither shows
        // only the padded background.
        if (!TextUtils.isEmpty(notification.title)) {
            TextView title = new TextView(context);
            title.setTextColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.getPaint().setFakeBoldText(true);
            title.setText(notification.title);
            layout.addView(title);
        }
        if (!TextUtils.isEmpty(notification.content)) {
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setMaxLines(3);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setText(notification.content);
            layout.addView(text);
        }
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    private static int dp(Context context, float dp) {
        // Converts dp to pixels, rounding to the nearest: 6 dp at density 2.625 is 15.75 + 0.5,
        // cast to 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
