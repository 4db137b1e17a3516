package com.netease.cbg.condition.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.netease.cbgbase.adapter.AbsViewHolder;

/**
 * View holder of a condition's own layout, inflated against the parent (for its layout params)
 * without attaching to it.
 */
public class BaseConditionViewHolder extends AbsViewHolder {

    public BaseConditionViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutRes) {
        super(context, layoutRes, parent, false);
    }

    public View getView() {
        return mView;
    }
}
