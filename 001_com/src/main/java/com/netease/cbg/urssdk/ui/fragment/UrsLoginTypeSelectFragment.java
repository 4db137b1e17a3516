/*
 * Shows the sign-in choice screen: it inflates its layout, sets the title and wires two buttons,
 * each of which hands a new page with an empty Bundle to the base fragment's showPage. The mail
 * button opens UrsMailLoginFragment and the mobile button opens UrsMobileLoginCheckFragment.
 */
package com.netease.cbg.urssdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.cbg.urssdk.R;

/**
 * The choice between mail sign-in and mobile sign-in.
 */
public class UrsLoginTypeSelectFragment extends UrsBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host adds the returned view to container
        // itself; true would attach it here as well.
        return inflater.inflate(R.layout.urs_fragment_login_type_select, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle("登录");
        findViewById(R.id.urs_btn_mail_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty Bundle carries no key_urs_default, so the mail page opens with a blank
                // account field.
                showPage(new UrsMailLoginFragment(), new Bundle());
            }
        });
        findViewById(R.id.urs_btn_mobile_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty Bundle carries no key_phone_number_default, so the mobile field starts
                // blank.
                showPage(new UrsMobileLoginCheckFragment(), new Bundle());
            }
        });
    }
}
