package com.netease.cbgbase.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Short forms for common dialogs; built with {@link ConfirmDialogs.Builder}.
 */
public class DialogUtil {

    private DialogUtil() {
    }

    public static ConfirmDialogs.Builder build(Context context) {
        return ConfirmDialogs.builder(context);
    }

    /**
     * A message with one "确定" button.
     */
    public static void alert(Context context, String message) {
        ConfirmDialogs.showSafely(build(context)
                .setMessage(message)
                .setPositiveButton(ConfirmDialogs.DEFAULT_POSITIVE, null));
    }

    /**
     * "确定" runs the listener, "取消" only closes.
     */
    public static void confirm(Context context, String message, DialogInterface.OnClickListener listener) {
        confirm(context, message, ConfirmDialogs.DEFAULT_POSITIVE, ConfirmDialogs.DEFAULT_NEGATIVE, listener);
    }

    /**
     * The positive button (its text given) runs the listener, "取消" only closes.
     */
    public static void confirm(Context context, String message, String positiveText,
                               DialogInterface.OnClickListener listener) {
        confirm(context, message, positiveText, ConfirmDialogs.DEFAULT_NEGATIVE, listener);
    }

    /**
     * The positive button runs the listener, the negative one only closes. Empty texts become
     * "确定" and "取消".
     */
    public static void confirm(Context context, String message, String positiveText, String negativeText,
                               DialogInterface.OnClickListener listener) {
        ConfirmDialogs.showConfirm(context, message, positiveText, negativeText, listener);
    }

    /**
     * The positive button runs positiveListener, the negative one negativeListener.
     */
    public static void confirm(Context context, String message, String positiveText, String negativeText,
                               DialogInterface.OnClickListener positiveListener,
                               DialogInterface.OnClickListener negativeListener) {
        ConfirmDialogs.showSafely(build(context)
                .setMessage(message)
                .setPositiveButton(ConfirmDialogs.orDefault(positiveText, ConfirmDialogs.DEFAULT_POSITIVE), positiveListener)
                .setNegativeButton(ConfirmDialogs.orDefault(negativeText, ConfirmDialogs.DEFAULT_NEGATIVE), negativeListener));
    }

    /**
     * Same as {@link #confirm(Context, String, String, String, DialogInterface.OnClickListener)}
     * with a view (for example an input field) in place of the message.
     */
    public static void confirm(Context context, View view, String positiveText, String negativeText,
                               DialogInterface.OnClickListener listener) {
        ConfirmDialogs.showSafely(build(context)
                .setView(view)
                .setPositiveButton(ConfirmDialogs.orDefault(positiveText, ConfirmDialogs.DEFAULT_POSITIVE), listener)
                .setNegativeButton(ConfirmDialogs.orDefault(negativeText, ConfirmDialogs.DEFAULT_NEGATIVE), null));
    }
}
