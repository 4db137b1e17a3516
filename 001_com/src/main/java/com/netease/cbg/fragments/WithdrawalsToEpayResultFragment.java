package com.netease.cbg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.cbg.R;

/**
 * The page shown once the server accepted a withdrawal to epay: the request is submitted and the
 * money arrives later. "Done" closes the page.
 */
public class WithdrawalsToEpayResultFragment extends CbgBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withdrawals_to_epay_result, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("提现结果");
        view.findViewById(R.id.btn_done).setOnClickListener(v -> mActivity.finish());
    }
}
