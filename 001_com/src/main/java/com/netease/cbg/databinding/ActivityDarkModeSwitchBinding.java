/*
 * Holds the views of the dark mode switch screen as typed fields, so callers reach them without
 * repeated id lookups. Both inflate overloads create the layout and end in bind, and bind can also
 * take a root that was inflated elsewhere. bind looks up eight required children in a fixed order
 * and builds the holder only when every one is found. The first id that is absent aborts the
 * lookup with an exception that names it.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;

/**
 * Binding for R.layout.activity_dark_mode_switch: the follow-system switch, the light and dark
 * options with their check marks, and the cover that holds the old screen during the switch.
 */
public final class ActivityDarkModeSwitchBinding implements ViewBinding {
    /**
     * The outermost view of the layout. bind casts the root to FrameLayout, so a root of any other
     * type fails there with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivDarkChecked;
    @NonNull
    public final ImageView ivLightChecked;
    @NonNull
    public final FrameLayout layoutCover;
    @NonNull
    public final LinearLayout layoutDark;
    @NonNull
    public final LinearLayout layoutLight;
    @NonNull
    public final LinearLayout layoutModeOptions;
    @NonNull
    public final SwitchCompat switchFollowSystem;

    /**
     * The constructor is private, so instances come only from bind, after every view has been
     * checked for null.
     */
    private ActivityDarkModeSwitchBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
            @NonNull ImageView ivDarkChecked, @NonNull ImageView ivLightChecked,
            @NonNull FrameLayout layoutCover, @NonNull LinearLayout layoutDark,
            @NonNull LinearLayout layoutLight, @NonNull LinearLayout layoutModeOptions,
            @NonNull SwitchCompat switchFollowSystem) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivDarkChecked = ivDarkChecked;
        this.ivLightChecked = ivLightChecked;
        this.layoutCover = layoutCover;
        this.layoutDark = layoutDark;
        this.layoutLight = layoutLight;
        this.layoutModeOptions = layoutModeOptions;
        this.switchFollowSystem = switchFollowSystem;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDarkModeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDarkModeSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // from the parent, while the adding is left to the step below.
        View root = inflater.inflate(R.layout.activity_dark_mode_switch, parent, false);
        // When attachToParent is true, parent must be non-null. The one-argument overload always
        // passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDarkModeSwitchBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it still holds the id that
        // was not found.
        int id;
        // Any break skips the return and goes to the error path. Reaching the return means all
        // eight lookups succeeded.
        missingId: {
            id = R.id.iv_cover;
            // findChildViewById searches the views below rootView. Its generic result is cast to
            // the declared type, so a view of another type under this id throws
            // ClassCastException.
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }
            id = R.id.iv_dark_checked;
            ImageView ivDarkChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivDarkChecked == null) {
                break missingId;
            }
            id = R.id.iv_light_checked;
            ImageView ivLightChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivLightChecked == null) {
                break missingId;
            }
            id = R.id.layout_cover;
            FrameLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
            if (layoutCover == null) {
                break missingId;
            }
            id = R.id.layout_dark;
            LinearLayout layoutDark = ViewBindings.findChildViewById(rootView, id);
            if (layoutDark == null) {
                break missingId;
            }
            id = R.id.layout_light;
            LinearLayout layoutLight = ViewBindings.findChildViewById(rootView, id);
            if (layoutLight == null) {
                break missingId;
            }
            id = R.id.layout_mode_options;
            LinearLayout layoutModeOptions = ViewBindings.findChildViewById(rootView, id);
            if (layoutModeOptions == null) {
                break missingId;
            }
            id = R.id.switch_follow_system;
            SwitchCompat switchFollowSystem = ViewBindings.findChildViewById(rootView, id);
            if (switchFollowSystem == null) {
                break missingId;
            }
            // This is a plain cast without a check, which relies on the layout having a
            // FrameLayout at its root.
            return new ActivityDarkModeSwitchBinding((FrameLayout) rootView, ivCover, ivDarkChecked,
                    ivLightChecked, layoutCover, layoutDark, layoutLight, layoutModeOptions,
                    switchFollowSystem);
        }
        // For example, if iv_cover is found but iv_dark_checked is not, id holds
        // R.id.iv_dark_checked here and the message carries its full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
