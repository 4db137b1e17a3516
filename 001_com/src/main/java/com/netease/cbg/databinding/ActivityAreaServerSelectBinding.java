/*
 * Looks up each required child of the inflated server picker layout by id and keeps it in a final
 * field, failing fast when any is absent. inflate() builds the view tree and hands it to bind(),
 * which does the lookups in a fixed order and calls the private constructor only once all seven
 * views are found. getRoot() then returns the outer LinearLayout.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.R;
import com.netease.cbg.activities.AreaTabLayout;
import com.netease.cbgbase.widget.FlowLayout;

/**
 * Binding for R.layout.activity_area_server_select: the server picker's tip, recommended server
 * chips, area tab column and server pages.
 */
public final class ActivityAreaServerSelectBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot(). bind() casts the given root to LinearLayout,
     * so the layout's root element must be one.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FlowLayout recommendServerContainer;
    @NonNull
    public final LinearLayout recommendServerLayout;
    @NonNull
    public final FrameLayout tabContainer;
    @NonNull
    public final AreaTabLayout tabLayout;
    @NonNull
    public final TextView tvRecommendTitle;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Instances come only from bind(), which passes each view only after checking that it is
     * non-null.
     */
    private ActivityAreaServerSelectBinding(@NonNull LinearLayout rootView,
            @NonNull FlowLayout recommendServerContainer, @NonNull LinearLayout recommendServerLayout,
            @NonNull FrameLayout tabContainer, @NonNull AreaTabLayout tabLayout,
            @NonNull TextView tvRecommendTitle, @NonNull TextView tvTip, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.recommendServerContainer = recommendServerContainer;
        this.recommendServerLayout = recommendServerLayout;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.tvRecommendTitle = tvRecommendTitle;
        this.tvTip = tvTip;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAreaServerSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: the root is not attached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAreaServerSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view afterwards. Inflating with
        // attach on would return the parent rather than the layout's own root, and bind() would
        // then search the wrong tree.
        View root = inflater.inflate(R.layout.activity_area_server_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAreaServerSelectBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error below. A full pass
        // returns from inside the block, so the code after it runs only for a missing view.
        missingId: {
            // id is set before each lookup so that, after a break, it still holds the id of the
            // view that was not found.
            id = R.id.recommend_server_container;
            FlowLayout recommendServerContainer = ViewBindings.findChildViewById(rootView, id);
            if (recommendServerContainer == null) {
                break missingId;
            }
            id = R.id.recommend_server_layout;
            LinearLayout recommendServerLayout = ViewBindings.findChildViewById(rootView, id);
            if (recommendServerLayout == null) {
                break missingId;
            }
            id = R.id.tab_container;
            FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            AreaTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tv_recommend_title;
            TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommendTitle == null) {
                break missingId;
            }
            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeeded.
            return new ActivityAreaServerSelectBinding((LinearLayout) rootView, recommendServerContainer,
                    recommendServerLayout, tabContainer, tabLayout, tvRecommendTitle, tvTip, viewPager);
        }
        // getResourceName turns the numeric id into its full name, such as
        // com.netease.cbg:id/tv_tip, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
