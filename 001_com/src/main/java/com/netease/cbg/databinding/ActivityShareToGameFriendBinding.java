/*
 * Binds the share-to-game-friend layout, with the role name, the change role button and the friend
 * list, to typed fields. Both inflate overloads hand the created root to bind. bind finds three
 * required children in order and returns the holder only when all three are found, otherwise it
 * throws naming the first one absent.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbgbase.widget.FlowListView;

/**
 * Binding for R.layout.activity_share_to_game_friend: the chosen role, its change button and the
 * game friend list.
 */
public final class ActivityShareToGameFriendBinding implements ViewBinding {
    /**
     * This is the root view returned by getRoot. bind casts it to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * The button is declared as a TextView, so the layout view under this id must be a TextView or
     * a subclass of it.
     */
    @NonNull
    public final TextView changeRoleButton;
    @NonNull
    public final FlowListView friendListView;
    @NonNull
    public final TextView roleNameView;

    /**
     * The constructor is private, so a binding exists only after bind has found all three views.
     */
    private ActivityShareToGameFriendBinding(@NonNull LinearLayout rootView, @NonNull TextView changeRoleButton,
            @NonNull FlowListView friendListView, @NonNull TextView roleNameView) {
        this.rootView = rootView;
        this.changeRoleButton = changeRoleButton;
        this.friendListView = friendListView;
        this.roleNameView = roleNameView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareToGameFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareToGameFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only. Attaching is done explicitly below and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_share_to_game_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareToGameFriendBinding bind(@NonNull View rootView) {
        int id;
        // Order of lookups: change_role_button, friend_list_view, role_name_view. The first one
        // that is null ends the block.
        missingId: {
            id = R.id.change_role_button;
            TextView changeRoleButton = ViewBindings.findChildViewById(rootView, id);
            if (changeRoleButton == null) {
                break missingId;
            }
            id = R.id.friend_list_view;
            // The lookup is cast to the base library's FlowListView, so a view of another type
            // under this id throws ClassCastException.
            FlowListView friendListView = ViewBindings.findChildViewById(rootView, id);
            if (friendListView == null) {
                break missingId;
            }
            id = R.id.role_name_view;
            TextView roleNameView = ViewBindings.findChildViewById(rootView, id);
            if (roleNameView == null) {
                break missingId;
            }
            return new ActivityShareToGameFriendBinding((LinearLayout) rootView, changeRoleButton,
                    friendListView, roleNameView);
        }
        // For example, if the button and list exist but role_name_view does not, id holds
        // R.id.role_name_view and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
