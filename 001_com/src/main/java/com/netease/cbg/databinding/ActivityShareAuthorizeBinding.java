/*
 * Binds the authorization settings page to typed fields, grouping each switch with the container
 * and texts around it. Callers inflate through either overload or bind an existing root. bind
 * performs twenty-one lookups in the same order as the fields and builds the holder only when
 * every view exists. Because each lookup can end the whole binding, a layout variant that leaves
 * out any one of these ids cannot be bound. The switches here are the framework Switch type, so
 * the views in the layout must be Switch instances, or the cast at lookup fails.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbgbase.widget.FlowLayout;

/**
 * Binding for R.layout.activity_share_authorize: the authorization settings page, its switches,
 * the personalized recommendation labels, the containers of the server-configured options and
 * the video play setting row.
 */
public final class ActivityShareAuthorizeBinding implements ViewBinding {
    /**
     * This is the outermost view, cast to LinearLayout in bind, and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * This container and the switch below it are looked up first and second, so a layout missing
     * both reports this container.
     */
    @NonNull
    public final LinearLayout shareGameTimelineFuncLayout;
    @NonNull
    public final Switch toggleShareGameTimeline;
    /**
     * The buy and on-sale switches that follow are separate fields from the main sharing switch
     * and are found independently, not through this container.
     */
    @NonNull
    public final LinearLayout shareGameTimelineSubFuncLayout;
    @NonNull
    public final Switch toggleBuyShareGameTimeline;
    @NonNull
    public final Switch toggleOnsaleShareGameTimeline;
    @NonNull
    public final LinearLayout layoutPersonalizeReco;
    @NonNull
    public final Switch togglePersonalizeReco;
    @NonNull
    public final TextView tvPersonalizeRecoDesc;
    @NonNull
    public final LinearLayout layoutPersonalizeRecoConfig;
    /**
     * FlowLayout is a widget from the base library, and the lookup's generic result is cast to it.
     */
    @NonNull
    public final FlowLayout layoutPersonalizeLabels;
    @NonNull
    public final TextView tvPersonalizeRecoTips;
    @NonNull
    public final LinearLayout layoutMoreOptions;
    /**
     * This is a distinct id from layoutMoreOptions. Both must exist, and each is looked up
     * separately.
     */
    @NonNull
    public final LinearLayout layoutMoreOptions2;
    @NonNull
    public final Switch toggleAutoPlay;
    @NonNull
    public final LinearLayout layoutVideoPlaySetting;
    @NonNull
    public final TextView tvVideoPlaySetting;
    @NonNull
    public final LinearLayout layoutExtraSetting;
    @NonNull
    public final Switch toggleExtraSetting;
    /**
     * The two user switches after this container are also looked up by their own ids rather than
     * as children of this container.
     */
    @NonNull
    public final LinearLayout layoutUserSwitches;
    @NonNull
    public final Switch togglePrimaryUserSwitch;
    @NonNull
    public final Switch toggleSecondaryUserSwitch;

    /**
     * The constructor is private and takes all twenty-one views in field order. The argument order
     * must match the order in the call in bind, because many of the parameters share the same
     * types.
     */
    private ActivityShareAuthorizeBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout shareGameTimelineFuncLayout,
            @NonNull Switch toggleShareGameTimeline,
            @NonNull LinearLayout shareGameTimelineSubFuncLayout,
            @NonNull Switch toggleBuyShareGameTimeline,
            @NonNull Switch toggleOnsaleShareGameTimeline,
            @NonNull LinearLayout layoutPersonalizeReco, @NonNull Switch togglePersonalizeReco,
            @NonNull TextView tvPersonalizeRecoDesc,
            @NonNull LinearLayout layoutPersonalizeRecoConfig,
            @NonNull FlowLayout layoutPersonalizeLabels, @NonNull TextView tvPersonalizeRecoTips,
            @NonNull LinearLayout layoutMoreOptions, @NonNull LinearLayout layoutMoreOptions2,
            @NonNull Switch toggleAutoPlay, @NonNull LinearLayout layoutVideoPlaySetting,
            @NonNull TextView tvVideoPlaySetting, @NonNull LinearLayout layoutExtraSetting,
            @NonNull Switch toggleExtraSetting, @NonNull LinearLayout layoutUserSwitches,
            @NonNull Switch togglePrimaryUserSwitch, @NonNull Switch toggleSecondaryUserSwitch) {
        this.rootView = rootView;
        this.shareGameTimelineFuncLayout = shareGameTimelineFuncLayout;
        this.toggleShareGameTimeline = toggleShareGameTimeline;
        this.shareGameTimelineSubFuncLayout = shareGameTimelineSubFuncLayout;
        this.toggleBuyShareGameTimeline = toggleBuyShareGameTimeline;
        this.toggleOnsaleShareGameTimeline = toggleOnsaleShareGameTimeline;
        this.layoutPersonalizeReco = layoutPersonalizeReco;
        this.togglePersonalizeReco = togglePersonalizeReco;
        this.tvPersonalizeRecoDesc = tvPersonalizeRecoDesc;
        this.layoutPersonalizeRecoConfig = layoutPersonalizeRecoConfig;
        this.layoutPersonalizeLabels = layoutPersonalizeLabels;
        this.tvPersonalizeRecoTips = tvPersonalizeRecoTips;
        this.layoutMoreOptions = layoutMoreOptions;
        this.layoutMoreOptions2 = layoutMoreOptions2;
        this.toggleAutoPlay = toggleAutoPlay;
        this.layoutVideoPlaySetting = layoutVideoPlaySetting;
        this.tvVideoPlaySetting = tvVideoPlaySetting;
        this.layoutExtraSetting = layoutExtraSetting;
        this.toggleExtraSetting = toggleExtraSetting;
        this.layoutUserSwitches = layoutUserSwitches;
        this.togglePrimaryUserSwitch = togglePrimaryUserSwitch;
        this.toggleSecondaryUserSwitch = toggleSecondaryUserSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, this overload leaves the returned root unparented.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater derive the root's layout params from it. The
        // addView step below decides whether it is actually attached.
        View root = inflater.inflate(R.layout.activity_share_authorize, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareAuthorizeBinding bind(@NonNull View rootView) {
        // Each step first stores the id and then looks it up, so after a break, id names the view
        // that was not found.
        int id;
        // The labeled block gives a single exit for all twenty-one failure checks without nesting
        // them.
        missingId: {
            id = R.id.share_game_timeline_func_layout;
            LinearLayout shareGameTimelineFuncLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareGameTimelineFuncLayout == null) {
                break missingId;
            }
            id = R.id.toggle_share_game_timeline;
            // The lookup's generic result is cast to Switch. A SwitchCompat or other view under
            // this id would throw ClassCastException here rather than break out.
            Switch toggleShareGameTimeline = ViewBindings.findChildViewById(rootView, id);
            if (toggleShareGameTimeline == null) {
                break missingId;
            }
            id = R.id.share_game_timeline_sub_func_layout;
            LinearLayout shareGameTimelineSubFuncLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareGameTimelineSubFuncLayout == null) {
                break missingId;
            }
            id = R.id.toggle_buy_share_game_timeline;
            Switch toggleBuyShareGameTimeline = ViewBindings.findChildViewById(rootView, id);
            if (toggleBuyShareGameTimeline == null) {
                break missingId;
            }
            id = R.id.toggle_onsale_share_game_timeline;
            Switch toggleOnsaleShareGameTimeline = ViewBindings.findChildViewById(rootView, id);
            if (toggleOnsaleShareGameTimeline == null) {
                break missingId;
            }
            id = R.id.layout_personalize_reco;
            LinearLayout layoutPersonalizeReco = ViewBindings.findChildViewById(rootView, id);
            if (layoutPersonalizeReco == null) {
                break missingId;
            }
            id = R.id.toggle_personalize_reco;
            Switch togglePersonalizeReco = ViewBindings.findChildViewById(rootView, id);
            if (togglePersonalizeReco == null) {
                break missingId;
            }
            id = R.id.tv_personalize_reco_desc;
            TextView tvPersonalizeRecoDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonalizeRecoDesc == null) {
                break missingId;
            }
            id = R.id.layout_personalize_reco_config;
            LinearLayout layoutPersonalizeRecoConfig = ViewBindings.findChildViewById(rootView, id);
            if (layoutPersonalizeRecoConfig == null) {
                break missingId;
            }
            id = R.id.layout_personalize_labels;
            // The labels container must be present even when it has no children, because only its
            // absence is checked.
            FlowLayout layoutPersonalizeLabels = ViewBindings.findChildViewById(rootView, id);
            if (layoutPersonalizeLabels == null) {
                break missingId;
            }
            id = R.id.tv_personalize_reco_tips;
            TextView tvPersonalizeRecoTips = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonalizeRecoTips == null) {
                break missingId;
            }
            id = R.id.layout_more_options;
            LinearLayout layoutMoreOptions = ViewBindings.findChildViewById(rootView, id);
            if (layoutMoreOptions == null) {
                break missingId;
            }
            id = R.id.layout_more_options2;
            // This lookup is reached only when all eleven before it have succeeded.
            LinearLayout layoutMoreOptions2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutMoreOptions2 == null) {
                break missingId;
            }
            id = R.id.toggle_auto_play;
            Switch toggleAutoPlay = ViewBindings.findChildViewById(rootView, id);
            if (toggleAutoPlay == null) {
                break missingId;
            }
            id = R.id.layout_video_play_setting;
            LinearLayout layoutVideoPlaySetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoPlaySetting == null) {
                break missingId;
            }
            id = R.id.tv_video_play_setting;
            TextView tvVideoPlaySetting = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoPlaySetting == null) {
                break missingId;
            }
            id = R.id.layout_extra_setting;
            LinearLayout layoutExtraSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutExtraSetting == null) {
                break missingId;
            }
            id = R.id.toggle_extra_setting;
            Switch toggleExtraSetting = ViewBindings.findChildViewById(rootView, id);
            if (toggleExtraSetting == null) {
                break missingId;
            }
            id = R.id.layout_user_switches;
            LinearLayout layoutUserSwitches = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserSwitches == null) {
                break missingId;
            }
            id = R.id.toggle_primary_user_switch;
            Switch togglePrimaryUserSwitch = ViewBindings.findChildViewById(rootView, id);
            if (togglePrimaryUserSwitch == null) {
                break missingId;
            }
            id = R.id.toggle_secondary_user_switch;
            // This is the last lookup. Passing it means every field can be filled with a non-null
            // view.
            Switch toggleSecondaryUserSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSecondaryUserSwitch == null) {
                break missingId;
            }
            // The views are passed positionally. Swapping two arguments of the same type, such as
            // two Switches, would compile and silently mismatch the fields.
            return new ActivityShareAuthorizeBinding((LinearLayout) rootView,
                    shareGameTimelineFuncLayout, toggleShareGameTimeline,
                    shareGameTimelineSubFuncLayout, toggleBuyShareGameTimeline,
                    toggleOnsaleShareGameTimeline, layoutPersonalizeReco, togglePersonalizeReco,
                    tvPersonalizeRecoDesc, layoutPersonalizeRecoConfig, layoutPersonalizeLabels,
                    tvPersonalizeRecoTips, layoutMoreOptions, layoutMoreOptions2, toggleAutoPlay,
                    layoutVideoPlaySetting, tvVideoPlaySetting, layoutExtraSetting,
                    toggleExtraSetting, layoutUserSwitches, togglePrimaryUserSwitch,
                    toggleSecondaryUserSwitch);
        }
        // For example, if layout_video_play_setting is absent, the fourteen lookups before it
        // succeed, id holds R.id.layout_video_play_setting, and its resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
