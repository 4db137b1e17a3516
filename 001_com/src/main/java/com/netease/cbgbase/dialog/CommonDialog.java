/*
 * Creates an AlertDialog from a Builder that only records values. The dialog constructor then
 * copies those values onto the AlertDialog. The title is always set. The message, the content view
 * and each button are set only when the builder holds a non-null value for them. create passes the
 * builder itself to the constructor, so one builder can produce more dialogs with the same
 * settings.
 */
package com.netease.cbgbase.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's plain dialog: a title, a message or a content view, and up to two buttons, each
 * closing the dialog after its listener.
 */
public class CommonDialog extends AlertDialog {

    public CommonDialog(Context context, Builder builder) {
        super(context);
        // The title is applied unconditionally, so a builder that never had setTitle called passes
        // null here.
        setTitle(builder.title);
        if (builder.message != null) {
            setMessage(builder.message);
        }
        if (builder.contentView != null) {
            setView(builder.contentView);
        }
        // The text decides whether a button is added. A listener with null text is dropped, while
        // non-null text with a null listener still adds the button.
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, builder.positiveListener);
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, builder.negativeListener);
        }
    }

    /**
     * Holds values only; nothing reaches the dialog until create runs the CommonDialog constructor
     * with this builder.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View contentView;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CommonDialog create() {
            return new CommonDialog(context, this);
        }
    }
}
