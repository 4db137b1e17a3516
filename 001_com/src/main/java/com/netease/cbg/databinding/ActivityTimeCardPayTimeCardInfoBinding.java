/*
 * Binds a LinearLayout root view to five required descendant text and layout views found by id,
 * plus the root itself as layoutRoot. bind is the only entry point, because the constructor is
 * private. When the static thunder hook is set and ThunderUtil.canDrop accepts the call, the
 * result of ThunderUtil.drop is returned instead. Otherwise lookups run in order, and the first
 * missing view produces a NullPointerException that names it.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ActivityTimeCardPayTimeCardInfoBinding implements ViewBinding {
    /**
     * Shared by all bind calls. While it is null, lookup always runs normally.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView commonPoints;
    @NonNull
    public final TextView consignPoints;
    @NonNull
    public final LinearLayout layoutSpecialPoints;
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final TextView specialPoints;
    @NonNull
    public final TextView specialPointsGameNames;

    private ActivityTimeCardPayTimeCardInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView commonPoints,
                                                   @NonNull TextView consignPoints,
                                                   @NonNull LinearLayout layoutSpecialPoints,
                                                   @NonNull LinearLayout layoutRoot, @NonNull TextView specialPoints,
                                                   @NonNull TextView specialPointsGameNames) {
        this.root = rootView;
        this.commonPoints = commonPoints;
        this.consignPoints = consignPoints;
        this.layoutSpecialPoints = layoutSpecialPoints;
        this.layoutRoot = layoutRoot;
        this.specialPoints = specialPoints;
        this.specialPointsGameNames = specialPointsGameNames;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityTimeCardPayTimeCardInfoBinding bind(@NonNull View rootView) {
        // canDrop and drop get identical arguments and number, so drop runs only for a call that
        // canDrop accepted.
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 15751)) {
                return (ActivityTimeCardPayTimeCardInfoBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes,
                        null, thunder, true, 15751);
            }
        }
        ThunderUtil.canTrace(15751);
        // After a failed lookup, id keeps the missing view's id, which the error message reads.
        int id;

        id = R.id.common_points;
        TextView commonPoints = ViewBindings.findChildViewById(rootView, id);
        if (commonPoints != null) {
            id = R.id.consign_points;
            TextView consignPoints = ViewBindings.findChildViewById(rootView, id);
            if (consignPoints != null) {
                id = R.id.layout_special_points;
                LinearLayout layoutSpecialPoints = ViewBindings.findChildViewById(rootView, id);
                if (layoutSpecialPoints != null) {
                    // Taken from rootView by cast rather than by id. A root of another type throws
                    // ClassCastException here.
                    LinearLayout layoutRoot = (LinearLayout) rootView;

                    id = R.id.special_points;
                    TextView specialPoints = ViewBindings.findChildViewById(rootView, id);
                    if (specialPoints != null) {
                        id = R.id.special_points_game_names;
                        TextView specialPointsGameNames = ViewBindings.findChildViewById(rootView, id);
                        if (specialPointsGameNames != null) {
                            // Reached only when all five lookups found their views.
                            return new ActivityTimeCardPayTimeCardInfoBinding((LinearLayout) rootView, commonPoints,
                                    consignPoints, layoutSpecialPoints, layoutRoot, specialPoints,
                                    specialPointsGameNames);
                        }
                    }
                }
            }
        }
        // If special_points is missing, id equals R.id.special_points, and the message names that
        // resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
