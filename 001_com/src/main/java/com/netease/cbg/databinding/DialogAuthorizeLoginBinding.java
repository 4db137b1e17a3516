/*
 * Holds the views of the sign-in dialog, found once by id so callers reach them as typed fields.
 * Both inflate overloads end in bind, and bind can also take an existing tree. It looks the seven
 * children up in a fixed order and builds the binding only when every lookup succeeds; otherwise
 * it throws, naming the first missing id.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;

/**
 * Binding for R.layout.dialog_authorize_login: the cross-app sign-in's title and description, the
 * account's avatar beside the app's icon, and the confirm, cancel and close buttons.
 */
public final class DialogAuthorizeLoginBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to LinearLayout, so a layout with another
     * root type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivAppIcon;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnCancel;

    /**
     * Private so instances come only from bind, after every argument has been checked for null.
     */
    private DialogAuthorizeLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
            @NonNull TextView tvTitle, @NonNull ImageView ivAvatar, @NonNull ImageView ivAppIcon,
            @NonNull TextView tvDescription, @NonNull Button btnConfirm, @NonNull Button btnCancel) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tvTitle = tvTitle;
        this.ivAvatar = ivAvatar;
        this.ivAppIcon = ivAppIcon;
        this.tvDescription = tvDescription;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not resolved against a container and the
     * view stays detached.
     */
    @NonNull
    public static DialogAuthorizeLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so the parent only supplies layout params, then adds the
     * root itself when asked; passing true therefore needs a non-null parent.
     */
    @NonNull
    public static DialogAuthorizeLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_authorize_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAuthorizeLoginBinding bind(@NonNull View rootView) {
        // Holds the id under lookup, so after an early break it names the view that was not found.
        int id;
        // Any break skips the constructor and falls to the throw. Lookups run in field order, so
        // if tv_title and iv_avatar are both absent the message names tv_title.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.iv_app_icon;
            ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon == null) {
                break missingId;
            }
            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            return new DialogAuthorizeLoginBinding((LinearLayout) rootView, btnClose, tvTitle, ivAvatar,
                    ivAppIcon, tvDescription, btnConfirm, btnCancel);
        }
        // getResourceName turns the int id into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
