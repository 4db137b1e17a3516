// Stands in for the NetEase Epay payment SDK's OnlyMessageFragment: a one-button message dialog.
package com.netease.epay.sdk.base.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class OnlyMessageFragment extends DialogFragment {

    public interface IOnlyMessageCallback {
        void callback(String type, String title);
    }

    private String title;
    private String msg;
    private IOnlyMessageCallback callback;

    public static OnlyMessageFragment getInstance(String title, String msg, IOnlyMessageCallback callback) {
        OnlyMessageFragment fragment = new OnlyMessageFragment();
        fragment.title = title;
        fragment.msg = msg;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (callback != null) {
                        callback.callback(null, title);
                    }
                })
                .create();
    }
}
