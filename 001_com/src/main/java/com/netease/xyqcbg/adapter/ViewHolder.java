/*
 * Keeps the icon, title and exposure views of a list item, looked up once when the holder is
 * built, so binding code can reach them without searching the layout again.
 */
package com.netease.xyqcbg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.tracker.widget.ExposureView;
import com.netease.cbgbase.adapter.AbsViewHolder;

public final class ViewHolder extends AbsViewHolder {
    private final ImageView ivIcon;
    private final TextView tvTitle;
    private final ExposureView exposureView;

    /**
     * The item layout must contain iv_icon, tv_title and exposure_view; if an id is missing, the
     * lookup gives null and the matching getter returns null.
     */
    public ViewHolder(View view) {
        super(view);
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        exposureView = (ExposureView) view.findViewById(R.id.exposure_view);
    }

    public final ImageView getIvIcon() {
        return ivIcon;
    }

    public final TextView getTvTitle() {
        return tvTitle;
    }

}
