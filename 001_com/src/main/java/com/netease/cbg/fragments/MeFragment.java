package com.netease.cbg.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cbg.R;
import com.netease.cbg.activities.AboutActivity;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.common.CbgIntent;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.UserData;
import com.netease.cbg.util.BroadcastUtil;
import com.netease.xyqcbg.activities.MessageSettingActivity;

/**
 * The "me" tab of a game's main screen: the signed-in account (or a sign-in button), and entries
 * to the orders, the message settings (with a dot while there are new messages), the settings and
 * the about page.
 */
public class MeFragment extends CbgBaseFragment implements View.OnClickListener, UserData.OnUserDataUpdateListener {
    static final String PRODUCT_MAIN_ACTIVITY = "com.netease.cbg.activities.ProductMainActivity";

    private TextView accountText;
    private View loginButton;
    private View messageTip;

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateAccount();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountText = (TextView) view.findViewById(R.id.tv_me_account);
        loginButton = view.findViewById(R.id.btn_me_login);
        messageTip = view.findViewById(R.id.iv_me_message_tip);
        if (mProductFactory != null) {
            ((TextView) view.findViewById(R.id.tv_me_game)).setText(mProductFactory.getGameName());
        }
        loginButton.setOnClickListener(this);
        view.findViewById(R.id.item_me_orders).setOnClickListener(this);
        view.findViewById(R.id.item_me_messages).setOnClickListener(this);
        view.findViewById(R.id.item_me_setting).setOnClickListener(this);
        view.findViewById(R.id.item_me_about).setOnClickListener(this);
        BroadcastUtil.registerReceiver(getContext(), loginReceiver, CbgIntent.ACTION_LOGIN_STATUS_INVALID,
                CbgIntent.ACTION_USER_DATA_CHANGED);
        UserData.get().addUserDataUpdateListener(this);
        updateAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAccount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastUtil.unregisterReceiver(getContext(), loginReceiver);
        UserData.get().removeUserDataUpdateListener(this);
    }

    private void updateAccount() {
        if (accountText == null) {
            return;
        }
        boolean login = LoginInformation.checkIsLogin();
        String urs = LoginInformation.getLoginUrs();
        accountText.setText(login && !TextUtils.isEmpty(urs) ? urs : getString(R.string.home_me_not_login));
        loginButton.setVisibility(login ? View.GONE : View.VISIBLE);
        messageTip.setVisibility(login && UserData.get().hasNewMessage() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUserDataUpdate(UserData userData) {
        if (messageTip != null) {
            messageTip.setVisibility(LoginInformation.checkIsLogin() && userData.hasNewMessage() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (getActivity() == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_me_login) {
            login();
        } else if (id == R.id.item_me_orders) {
            if (!LoginInformation.checkIsLogin()) {
                login();
                return;
            }
            // The main screen switches to its order tab, showing all orders.
            startActivity(new Intent().setClassName(getActivity(), PRODUCT_MAIN_ACTIVITY)
                    .putExtra("key_show_order_page", true)
                    .putExtra("key_show_order_page_switch_to_all_tab", true)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (id == R.id.item_me_messages) {
            startActivity(new Intent(getActivity(), MessageSettingActivity.class));
        } else if (id == R.id.item_me_setting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (id == R.id.item_me_about) {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        }
    }

    private void login() {
        if (mProductFactory != null) {
            CbgBaseActivity.login(getActivity(), mProductFactory.getIdentifier());
        }
    }
}
