/*
 * Builds a blocking progress dialog in code: a spinner over a message line on a dark translucent
 * panel, which setMessage fills or hides.
 */
package com.netease.cbg.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinning progress bar and an optional message.
 */
public class ProgressDialog2 extends Dialog {
    private final TextView mMessageView;

    public ProgressDialog2(Context context) {
        super(context);
        // Neither the back key nor a touch outside closes the dialog, so the caller must dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp in pixels, for example 60 px at density 3.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // Black with 0xCC alpha, about 80% opaque.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setVisibility(TextView.GONE);
        layout.addView(mMessageView);
        setContentView(layout);
        if (getWindow() != null) {
            // A transparent window background leaves only the panel visible, without the dialog's
            // default frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public ProgressDialog2(Context context, CharSequence message) {
        this(context);
        setMessage(message);
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
        // A null or empty message hides the line, so no blank gap sits under the spinner.
        mMessageView.setVisibility(message == null || message.length() == 0 ? TextView.GONE : TextView.VISIBLE);
    }
}
