/*
 * Finds the toolbar, title, icons, status bar, web content, error and bottom-navigation views of a
 * web container layout once, and hands them to callers through getters. The lookups happen in the
 * constructor through AbsViewHolder's findViewById, so the root view passed in must already hold
 * this layout. Each getter then returns the same cached instance, with no further searching of the
 * hierarchy.
 */
package com.netease.cbgbase.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.netease.cbgbase.R;
import com.netease.cbgbase.adapter.AbsViewHolder;

public class WebContainerViewHelper extends AbsViewHolder {
    private ImageView toolbarIcon;
    private TextView toolbarTitle;
    private Toolbar toolbar;
    private View toolbarLayout;
    private View toolbarCustomLayout;
    private ImageView closeIcon;
    private View statusBarView;
    private View toolbarAndStatusBarLayout;
    private RelativeLayout commonWebLayout;
    private FrameLayout commErrorLayout;
    private FrameLayout bottomNavigationContainer;

    public WebContainerViewHelper(View itemView) {
        // The casts assume each id resolves to the stated widget type; a layout that uses a
        // different view class under one of these ids fails here when the helper is created.
        super(itemView);
        toolbarIcon = (ImageView) findViewById(R.id.iv_toolbar_icon);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarLayout = findViewById(R.id.layout_toolbar);
        toolbarCustomLayout = findViewById(R.id.layout_toolbar_custom);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        statusBarView = findViewById(R.id.status_bar_view);
        toolbarAndStatusBarLayout = findViewById(R.id.layout_toolbar_and_status_bar);
        commonWebLayout = (RelativeLayout) findViewById(R.id.common_web_layout);
        commErrorLayout = (FrameLayout) findViewById(R.id.comm_error_layout);
        bottomNavigationContainer = (FrameLayout) findViewById(R.id.bottom_navigation_container);
    }

    public TextView getTitleView() {
        return toolbarTitle;
    }

    public FrameLayout getBottomNavigationContainer() {
        return bottomNavigationContainer;
    }

    public FrameLayout getErrorLayout() {
        return commErrorLayout;
    }

    public RelativeLayout getCommonWebLayout() {
        return commonWebLayout;
    }

    public View getStatusBarView() {
        return statusBarView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public View getToolbarAndStatusBarLayout() {
        return toolbarAndStatusBarLayout;
    }

    public ImageView getCloseIcon() {
        return closeIcon;
    }

    public ImageView getToolbarIcon() {
        return toolbarIcon;
    }
}
