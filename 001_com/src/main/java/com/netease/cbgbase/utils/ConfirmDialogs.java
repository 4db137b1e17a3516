package com.netease.cbgbase.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Message and confirmation dialogs. The show methods may be called from any thread: the dialog is
 * shown on the main thread, and nothing is shown when the context is no longer a live Activity
 * (a plain message then falls back to a toast).
 */
public class ConfirmDialogs {

    static final String DEFAULT_POSITIVE = "确定";
    static final String DEFAULT_NEGATIVE = "取消";

    private ConfirmDialogs() {
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * A message with one "确定" button.
     */
    public static void show(Context context, String message) {
        Activity activity = ToastUtil.findActivity(context);
        if (activity == null) {
            ToastUtil.show(context, message);
            return;
        }
        showSafely(new Builder(context).setMessage(message).setPositiveButton(DEFAULT_POSITIVE, null));
    }

    /**
     * A titled message with one button of the given text ("确定" when empty).
     */
    public static void showMessage(Context context, String title, String message, String buttonText) {
        showSafely(new Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(orDefault(buttonText, DEFAULT_POSITIVE), null));
    }

    /**
     * A question with a positive and a negative button; only the positive one has an action.
     * Empty button texts become "确定" and "取消".
     */
    public static void showConfirm(Context context, String message, String positiveText,
                                   String negativeText, DialogInterface.OnClickListener positiveListener) {
        showConfirm(context, message, positiveText, negativeText, positiveListener, null);
    }

    /**
     * A question with a positive and a negative button and an action for each (either may be
     * null). Empty button texts become "确定" and "取消".
     */
    public static void showConfirm(Context context, String message, String positiveText,
                                   String negativeText, DialogInterface.OnClickListener positiveListener,
                                   DialogInterface.OnClickListener negativeListener) {
        showSafely(new Builder(context)
                .setMessage(message)
                .setPositiveButton(orDefault(positiveText, DEFAULT_POSITIVE), positiveListener)
                .setNegativeButton(orDefault(negativeText, DEFAULT_NEGATIVE), negativeListener));
    }

    /**
     * Same as {@link #showConfirm(Context, String, String, String,
     * DialogInterface.OnClickListener, DialogInterface.OnClickListener)}.
     */
    public static void showConfirmDialog(Context context, String message, String positiveText,
                                         String negativeText, DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener) {
        showConfirm(context, message, positiveText, negativeText, positiveListener, negativeListener);
    }

    static String orDefault(String text, String defaultText) {
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    /**
     * Creates and shows the builder's dialog on the main thread, if its context is a live Activity.
     */
    static void showSafely(final Builder builder) {
        MainHandlerHolder.runOnMain(new Runnable() {
            @Override
            public void run() {
                Activity activity = ToastUtil.findActivity(builder.mContext);
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                builder.create().show();
            }
        });
    }

    /**
     * Builds an {@link AlertDialog}. Buttons without text are left out. An optional icon sits at
     * the right of the title row (for example a close icon); tapping it runs its listener and
     * closes the dialog.
     */
    public static class Builder {
        final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        private CharSequence mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;
        private int mPositiveColorRes;
        private int mIconRes;
        private View.OnClickListener mIconListener;
        private boolean mIconVisible;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        /**
         * Custom content shown below the message.
         */
        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /**
         * Changes the positive button's text and keeps its listener.
         */
        public Builder setPositiveText(CharSequence text) {
            mPositiveText = text;
            return this;
        }

        /**
         * Changes the negative button's text and keeps its listener.
         */
        public Builder setNegativeText(CharSequence text) {
            mNegativeText = text;
            return this;
        }

        /**
         * The text color of the positive button, as a color resource.
         */
        public Builder setPositiveBtnColorRes(int colorRes) {
            mPositiveColorRes = colorRes;
            return this;
        }

        /**
         * The title-row icon and what tapping it does besides closing the dialog (may be null).
         * The icon shows only after {@link #setIconVisible(boolean)} with true.
         */
        public Builder setIcon(int drawableRes, View.OnClickListener listener) {
            mIconRes = drawableRes;
            mIconListener = listener;
            return this;
        }

        public Builder setIconVisible(boolean visible) {
            mIconVisible = visible;
            return this;
        }

        public Dialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            final boolean showIcon = mIconVisible && mIconRes != 0;
            final ImageView iconView = showIcon ? new ImageView(mContext) : null;
            if (showIcon) {
                builder.setCustomTitle(buildTitleRow(iconView));
            } else if (!TextUtils.isEmpty(mTitle)) {
                builder.setTitle(mTitle);
            }
            if (!TextUtils.isEmpty(mMessage)) {
                builder.setMessage(mMessage);
            }
            if (mView != null) {
                builder.setView(mView);
            }
            if (!TextUtils.isEmpty(mPositiveText)) {
                builder.setPositiveButton(mPositiveText, mPositiveListener);
            }
            if (!TextUtils.isEmpty(mNegativeText)) {
                builder.setNegativeButton(mNegativeText, mNegativeListener);
            }
            final AlertDialog dialog = builder.create();
            Activity activity = ToastUtil.findActivity(mContext);
            if (activity != null) {
                dialog.setOwnerActivity(activity);
            }
            if (iconView != null) {
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIconListener != null) {
                            mIconListener.onClick(v);
                        }
                        dialog.dismiss();
                    }
                });
            }
            if (mPositiveColorRes != 0) {
                final int color = ContextCompat.getColor(mContext, mPositiveColorRes);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface d) {
                        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        if (button != null) {
                            button.setTextColor(color);
                        }
                    }
                });
            }
            return dialog;
        }

        private View buildTitleRow(ImageView iconView) {
            int padding = DensityUtil.dip2px(mContext, 16f);
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding * 3 / 2, padding, padding, 0);
            TextView titleView = new TextView(mContext);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setText(mTitle);
            row.addView(titleView, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            iconView.setImageResource(mIconRes);
            int size = DensityUtil.dip2px(mContext, 24f);
            row.addView(iconView, new LinearLayout.LayoutParams(size, size));
            return row;
        }
    }
}
