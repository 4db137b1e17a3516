// Stands in for the NetEase Epay payment SDK's TwoButtonMessageFragment: a two-button dialog
// whose texts and actions come from the callback.
package com.netease.epay.sdk.base.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class TwoButtonMessageFragment extends DialogFragment {

    public interface ITwoBtnFragCallback {
        String getCode();

        String getMsg();

        String getRight();

        void leftClick();

        void rightClick();
    }

    private ITwoBtnFragCallback callback;

    public static TwoButtonMessageFragment getInstance(ITwoBtnFragCallback callback) {
        TwoButtonMessageFragment fragment = new TwoButtonMessageFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(callback.getCode())
                .setMessage(callback.getMsg())
                .setNegativeButton("取消", (dialog, which) -> callback.leftClick())
                .setPositiveButton(callback.getRight(), (dialog, which) -> callback.rightClick())
                .create();
    }
}
