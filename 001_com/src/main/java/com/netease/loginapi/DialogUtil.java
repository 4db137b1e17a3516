/*
 * Builds and shows alert dialogs through a small wrapper around AlertDialog.Builder that can also
 * tint the positive button. The show helpers all funnel into showConfirmDialog or the builder, and
 * each dialog is shown before it is returned. A button added with a null listener still dismisses
 * the dialog, which is how the negative and acknowledgement buttons close.
 */
package com.netease.loginapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Builds and shows the app's simple alert dialogs. Positive buttons run the given listener;
 * negative buttons only dismiss.
 */
public final class DialogUtil {
    private DialogUtil() {
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /** A confirm dialog: message, a positive button running listener, and a dismissing one. */
    public static AlertDialog showConfirmDialog(Context context, CharSequence message, CharSequence positive,
                                                CharSequence negative, DialogInterface.OnClickListener listener) {
        return builder(context)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, null)
                .show();
    }

    public static AlertDialog showConfirmDialog(Context context, int messageRes, int positiveRes, int negativeRes,
                                                DialogInterface.OnClickListener listener) {
        // Resolves the three strings from context before delegating, so a null context fails here
        // at getString.
        return showConfirmDialog(context, context.getString(messageRes), context.getString(positiveRes),
                context.getString(negativeRes), listener);
    }

    public static AlertDialog showConfirm(Context context, CharSequence message, CharSequence positive,
                                          CharSequence negative, DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, message, positive, negative, listener);
    }

    /** Confirm dialog whose negative button reads "取消". */
    public static AlertDialog showConfirm(Context context, CharSequence message, CharSequence positive,
                                          DialogInterface.OnClickListener listener) {
        // Keeps the caller's listener on the positive button; the fixed "取消" button only
        // dismisses.
        return showConfirmDialog(context, message, positive, "取消", listener);
    }

    /** A message with a single "我知道了" button that dismisses it. */
    public static AlertDialog showMessage(Context context, CharSequence message) {
        return builder(context)
                .setMessage(message)
                .setPositiveButton("我知道了", null)
                .show();
    }

    /** A message with an action button running listener and a "取消" button. */
    public static AlertDialog showMessageWithAction(Context context, CharSequence message, CharSequence action,
                                                    DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, message, action, "取消", listener);
    }

    /** AlertDialog.Builder with a settable positive button text color. */
    public static class Builder {
        private final Context context;
        private final AlertDialog.Builder builder;
        /**
         * Zero means no tint; any other value is read as a color resource id when the dialog is
         * shown.
         */
        private int positiveColorRes;

        public Builder(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** colorRes is a color resource id applied to the positive button once shown. */
        public Builder setPositiveButtonTextColor(int colorRes) {
            this.positiveColorRes = colorRes;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = builder.create();
            // The listener is installed only for a non-zero color, so untinted dialogs get no
            // on-show listener; a dialog holds a single on-show listener, so a caller setting its
            // own afterwards replaces the tint.
            if (positiveColorRes != 0) {
                final int colorRes = positiveColorRes;
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface d) {
                        // The button is looked up on show because AlertDialog builds its buttons
                        // only then; before that getButton gives null, which the check also
                        // covers.
                        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        if (button != null) {
                            // The color is resolved against the context's theme, so a themed color
                            // resource takes the current theme's value.
                            button.setTextColor(context.getResources().getColor(colorRes, context.getTheme()));
                        }
                    }
                });
            }
            return dialog;
        }

        /**
         * Goes through create so the positive-button tint is applied, then shows and returns the
         * dialog.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
