/*
 * Lists the remembered accounts that match the current sign-in's kind and sends the user to the
 * next sign-in page. A tapped account opens the mobile or mail page filled in with its name. The
 * other-account button opens the page for the configured kind. Pages are pushed with showPage, so
 * back returns to this list.
 */
package com.netease.cbg.urssdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.URSdkHelper;
import com.netease.cbg.urssdk.UrsAccountStore;

import java.util.List;

/**
 * The accounts signed in with before: tapping one opens its sign-in page filled in; "other
 * account" opens an empty one.
 */
public class UrsAccountManagerFragment extends UrsBaseFragment {
    /**
     * Kept so a tapped row's position maps back to the same Account the adapter shows.
     */
    private List<UrsAccountStore.Account> accounts;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.urs_fragment_account_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle("选择帐号");
        // Read once when the view is created; both listeners use this value even if the sign-in
        // config changes later.
        final int loginType = URSdkHelper.getInstance().getLoginType();
        // LOGIN_TYPE_SELECT lists every stored account; mail or mobile lists only accounts of that
        // kind.
        accounts = UrsAccountStore.getInstance(requireContext()).getAccounts(loginType);
        ListView listView = (ListView) findViewById(R.id.urs_list_accounts);
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, accounts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                UrsAccountStore.Account account = accounts.get(position);
                Bundle args = new Bundle();
                // Only mobile accounts go to the mobile page; any other stored kind falls back to
                // the mail page.
                if (account.type == URSdkHelper.LOGIN_TYPE_MOBILE) {
                    // The stored name is the account as it was typed at sign-in, here the mobile
                    // number.
                    args.putString("key_phone_number_default", account.name);
                    showPage(new UrsMobileLoginCheckFragment(), args);
                } else {
                    args.putString("key_urs_default", account.name);
                    showPage(new UrsMailLoginFragment(), args);
                }
            }
        });
        findViewById(R.id.urs_btn_other_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no fixed kind the user first picks mail or mobile; a mobile kind opens the
                // mobile page, and mail or any other value opens the mail page, each with empty
                // arguments so nothing is filled in.
                if (loginType == URSdkHelper.LOGIN_TYPE_SELECT) {
                    showPage(new UrsLoginTypeSelectFragment(), new Bundle());
                } else if (loginType == URSdkHelper.LOGIN_TYPE_MOBILE) {
                    showPage(new UrsMobileLoginCheckFragment(), new Bundle());
                } else {
                    showPage(new UrsMailLoginFragment(), new Bundle());
                }
            }
        });
    }
}
