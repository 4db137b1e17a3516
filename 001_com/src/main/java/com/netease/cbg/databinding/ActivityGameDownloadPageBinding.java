/*
 * Binds the game download page layout, with its logo, texts, download action area and progress
 * views, to typed fields. Callers inflate through either overload or pass an existing root to
 * bind. bind checks nine children one by one in a fixed order and creates the holder only after
 * all nine are found. Every field is final and set once, so a binding always refers to the views
 * of the single root it was built from.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;

/**
 * Binding for R.layout.activity_game_download_page: the game's logo, name and description, and
 * the download button with its progress bar, progress text and error text.
 */
public final class ActivityGameDownloadPageBinding implements ViewBinding {
    /**
     * This is the outermost view returned by getRoot. bind casts it to LinearLayout, so the layout
     * must have a LinearLayout at its root.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivDownloadIcon;
    @NonNull
    public final ImageView ivGameLogo;
    @NonNull
    public final FrameLayout layoutDownloadGameAction;
    @NonNull
    public final SeekBar seekbarDownload;
    @NonNull
    public final TextView tvDownloadError;
    @NonNull
    public final TextView tvDownloadGameAction;
    @NonNull
    public final TextView tvGameName;
    @NonNull
    public final TextView tvGameSubDesc;
    @NonNull
    public final TextView tvProgress;

    /**
     * The constructor is private and only stores the arguments. The null checks all happen in bind
     * before it is called.
     */
    private ActivityGameDownloadPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDownloadIcon,
            @NonNull ImageView ivGameLogo, @NonNull FrameLayout layoutDownloadGameAction,
            @NonNull SeekBar seekbarDownload, @NonNull TextView tvDownloadError,
            @NonNull TextView tvDownloadGameAction, @NonNull TextView tvGameName,
            @NonNull TextView tvGameSubDesc, @NonNull TextView tvProgress) {
        this.rootView = rootView;
        this.ivDownloadIcon = ivDownloadIcon;
        this.ivGameLogo = ivGameLogo;
        this.layoutDownloadGameAction = layoutDownloadGameAction;
        this.seekbarDownload = seekbarDownload;
        this.tvDownloadError = tvDownloadError;
        this.tvDownloadGameAction = tvDownloadGameAction;
        this.tvGameName = tvGameName;
        this.tvGameSubDesc = tvGameSubDesc;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGameDownloadPageBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes no parent and false, so the view is created detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGameDownloadPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when the caller wants attaching, so the view is always
        // created detached and the attaching is done below.
        View root = inflater.inflate(R.layout.activity_game_download_page, parent, false);
        // When attachToParent is true, parent must be non-null. After addView the root is a child
        // of parent and is then bound like any other root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGameDownloadPageBinding bind(@NonNull View rootView) {
        // id keeps the id of the latest lookup, and the error path reads it after a break.
        int id;
        // The labeled block works as an early exit. Each failed lookup breaks out to the throw,
        // and success returns from inside the block.
        missingId: {
            id = R.id.iv_download_icon;
            // The generic lookup is cast to the declared type, so a view of another type under
            // this id throws ClassCastException instead of breaking out.
            ImageView ivDownloadIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloadIcon == null) {
                break missingId;
            }
            id = R.id.iv_game_logo;
            ImageView ivGameLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivGameLogo == null) {
                break missingId;
            }
            id = R.id.layout_download_game_action;
            FrameLayout layoutDownloadGameAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutDownloadGameAction == null) {
                break missingId;
            }
            id = R.id.seekbar_download;
            // The SeekBar needs the same non-null check as the other views, because a missing one
            // stops the binding just the same.
            SeekBar seekbarDownload = ViewBindings.findChildViewById(rootView, id);
            if (seekbarDownload == null) {
                break missingId;
            }
            id = R.id.tv_download_error;
            TextView tvDownloadError = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadError == null) {
                break missingId;
            }
            id = R.id.tv_download_game_action;
            TextView tvDownloadGameAction = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadGameAction == null) {
                break missingId;
            }
            id = R.id.tv_game_name;
            TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
            if (tvGameName == null) {
                break missingId;
            }
            id = R.id.tv_game_sub_desc;
            TextView tvGameSubDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvGameSubDesc == null) {
                break missingId;
            }
            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }
            // All nine views are non-null at this point, so the public fields can be read without
            // null checks.
            return new ActivityGameDownloadPageBinding((LinearLayout) rootView, ivDownloadIcon, ivGameLogo,
                    layoutDownloadGameAction, seekbarDownload, tvDownloadError, tvDownloadGameAction,
                    tvGameName, tvGameSubDesc, tvProgress);
        }
        // For example, if only tv_progress, the last lookup, is absent, the first eight succeed
        // and the message names tv_progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
