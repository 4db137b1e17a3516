/*
 * Shows a TipBubblePopup 2dp below an anchor view and posts a delayed dismiss on the shared UI
 * handler, skipping both steps while the anchor's activity is finishing.
 */
package com.netease.loginapi;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Guide bubbles: show(anchor, text, ms) shows the text under the anchor and closes it after ms.
 */
public final class GuideBubbleHelper {

    private GuideBubbleHelper() {
    }

    public static void show(final View anchor, String text, long durationMs) {
        // A null window token means the anchor is not attached to a window yet.
        if (anchor == null || anchor.getWindowToken() == null || isFinishing(anchor.getContext())) {
            return;
        }
        final TipBubblePopup popup = new TipBubblePopup(anchor.getContext(), text);
        popup.closeOnTouchOutside();
        popup.showAsDropDown(anchor, 0, SizeUtil.dpToPxFloor(anchor.getContext(), 2f));
        UiHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The popup may already be closed by an outside touch.
                if (popup.isShowing() && !isFinishing(anchor.getContext())) {
                    popup.dismiss();
                }
            }
        }, durationMs);
    }

    private static boolean isFinishing(Context context) {
        // Unwraps ContextWrapper layers until an Activity turns up; a context with no Activity
        // beneath counts as not finishing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).isFinishing();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
