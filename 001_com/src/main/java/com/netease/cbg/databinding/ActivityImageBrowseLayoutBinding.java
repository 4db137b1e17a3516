/*
 * Collects the picture browser's views into typed fields. The layout is inflated through either
 * overload, and bind resolves seven required children in a fixed order: back button, portrait
 * container, tabs, toolbar, the two indicator texts and the pager. The holder is created only when
 * all seven are found. The first missing id ends the lookup and is reported by name in the
 * exception.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;

/**
 * Binding for R.layout.activity_image_browse_layout: the picture browser (pager, tabs, toolbar, back button, two page indicators).
 */
public final class ActivityImageBrowseLayoutBinding implements ViewBinding {
    /**
     * This is the bound root, cast to FrameLayout in bind, so the layout must have a FrameLayout
     * at its root.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final LinearLayout portraitContainer;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvLandscapeIndicator;

    @NonNull
    public final TextView tvPortraitIndicator;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The constructor is private, so every instance comes from bind with all seven views already
     * checked for null.
     */
    private ActivityImageBrowseLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack, @NonNull LinearLayout portraitContainer, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView tvLandscapeIndicator, @NonNull TextView tvPortraitIndicator, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.portraitContainer = portraitContainer;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.tvLandscapeIndicator = tvLandscapeIndicator;
        this.tvPortraitIndicator = tvPortraitIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageBrowseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload uses no parent and no attaching, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageBrowseLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent here only affects the layout params. Attaching is done below, so that
        // bind always receives the created root.
        View root = inflater.inflate(R.layout.activity_image_browse_layout, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageBrowseLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break from anywhere in this block skips the return and reaches the throw after it.
        missingId:
        {
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.portrait_container;
            LinearLayout portraitContainer = ViewBindings.findChildViewById(rootView, id);
            if (portraitContainer == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            // TabLayout and Toolbar come from the Material and AppCompat libraries. The generic
            // lookup is cast to them, so a view of another class under these ids throws
            // ClassCastException.
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_landscape_indicator;
            TextView tvLandscapeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tvLandscapeIndicator == null) {
                break missingId;
            }

            id = R.id.tv_portrait_indicator;
            TextView tvPortraitIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tvPortraitIndicator == null) {
                break missingId;
            }

            // The pager is looked up last, so it is named in the message only when every earlier
            // view was found.
            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // All seven lookups succeeded, so the holder is built from non-null views.
            return new ActivityImageBrowseLayoutBinding((FrameLayout) rootView, btnBack, portraitContainer, tabLayout, toolbar, tvLandscapeIndicator, tvPortraitIndicator, viewPager);
        }
        // id still holds the failing lookup. For example, if tab_layout is missing, btn_back and
        // portrait_container have been found and the message names tab_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
