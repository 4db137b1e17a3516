/*
 * Abstract base for rich-content holders that stores a click listener and a content text for
 * subclasses or callers to set and read, leaving the binding of the model to bind.
 */
package com.netease.cbg.viewholder;

import android.view.View;

import com.netease.cbgbase.adapter.AbsViewHolder;

public abstract class BaseRichContentViewHolder extends AbsViewHolder {
    private View.OnClickListener clickListener;
    private String contentText;

    public BaseRichContentViewHolder(View mView) {
        super(mView);
    }

    /**
     * Receives an untyped model, so each subclass casts it itself.
     */
    public abstract void bind(Object roleInfo);

    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    public final String getContentText() {
        return contentText;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setContentText(String str) {
        this.contentText = str;
    }
}
