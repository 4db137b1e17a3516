/*
 * Binds a mobile number to the signed-in account using an SMS verification code. The activity
 * first makes sure its intent extras hold mobile server info, fetching it with BindMobileHelper
 * when absent. It then adds one of three fragments, chosen by channel login or third-party
 * account, and hands those extras over as arguments. BaseBindMobileFragment reads the arguments
 * and posts the code and number to "mobile/bind". On success it broadcasts MOBILE_BIND_SUCCESS,
 * closes the activity, and then either shows a toast or opens a success page, while activity
 * results are passed down to the current fragment.
 */
package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.common.UserAccountHelper;
import com.netease.cbg.fragment.BindMobileSuccessFragment;
import com.netease.cbg.fragments.BindMobileFragmentThirdAccount;
import com.netease.cbg.fragments.CbgBaseFragment;
import com.netease.loginapi.AppConfig;
import com.netease.loginapi.BindMobileHelper;
import com.netease.loginapi.BroadcastActions;
import com.netease.loginapi.ChannelInfoHelper;
import com.netease.loginapi.ChannelLoginManager;
import com.netease.loginapi.ChannelMobileVerifier;
import com.netease.loginapi.ChannelVerifyCallback;
import com.netease.loginapi.ClickEventLogger;
import com.netease.loginapi.ClickLogActions;
import com.netease.loginapi.ClickTracker;
import com.netease.loginapi.DialogUtil;
import com.netease.loginapi.InputUtil;
import com.netease.loginapi.KeyboardUtil;
import com.netease.loginapi.LocalBroadcastUtil;
import com.netease.loginapi.SimpleTextWatcher;
import com.netease.loginapi.SmsCodeSender;
import com.netease.loginapi.SmsVerifyViewHelper;
import com.netease.loginapi.ToastUtil;
import com.netease.loginapi.ViewStyleUtil;
import com.netease.loginapi.WebViewLauncher;
import com.netease.xyqcbg.model.MobileServer;
import com.netease.xyqcbg.net.CbgHttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindNewMobileActivity extends CbgBaseActivity{
    /**
     * The fragment added by addBindFragment or found again after recreation; it stays null while
     * the mobile server fetch is pending, so onActivityResult checks for null before forwarding.
     */
    private Fragment fragment = null;

    /**
     * Defaults onlyBind to false, so a successful bind opens BindMobileSuccessFragment instead of
     * just showing a toast.
     */
    public static void forward(Context context, Bundle extras) {
        forward(context, extras, false);
    }

    /**
     * "key_only_bind" is written after the caller's extras, so it overrides any value of that key
     * in them; the fragment later reads it from its arguments.
     */
    public static void forward(Context context, Bundle extras, boolean onlyBind) {
        Intent intent = new Intent(context, BindNewMobileActivity.class);
        intent.putExtras(extras);
        intent.putExtra("key_only_bind", onlyBind);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_new_mobile);
        setupToolbar();
        setTitle("绑定手机");
        // Rebuilt by Android, the page gets its bind fragment back by itself.
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);
            return;
        }
        // Without mobile server info in the intent, fetch it first and then add the fragment
        if (getIntent().getParcelableExtra("mobile_server") == null) {
            new BindMobileHelper(this).fetch(new BindMobileHelper.Callback() {
                @Override
                public void onResult(int code, Bundle bundle) {
                    // Merges the fetched fields into the intent so that addBindFragment hands them
                    // to the fragment as arguments, also when the fetch fails (it then brings an
                    // unbound mobile server). Without mobile server info the page is closed instead.
                    if (bundle == null || bundle.getParcelable("mobile_server") == null) {
                        finish();
                        return;
                    }
                    getIntent().putExtras(bundle);
                    addBindFragment();
                }
            });
        } else {
            addBindFragment();
        }
    }

    /**
     * Channel login is checked before the third-party account check, so a channel-logged account
     * always gets BindMobileFragmentChannel. The whole intent extras become the fragment
     * arguments, carrying "mobile_server", "key_only_bind" and the "key_urs_*" fields merged in by
     * the fetch.
     */
    public void addBindFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (ChannelLoginManager.getInstance().isChannelLogin()) {
            fragment = new BindMobileFragmentChannel();
        } else {
            if (UserAccountHelper.getInstance().isThirdAccount()) {
                fragment = new BindMobileFragmentThirdAccount();
            } else {
                fragment = new BindMobileFragment();
            }
        }
        fragment.setArguments(getIntent().getExtras());
        transaction.add(R.id.layout_content, fragment);
        transaction.commit();
    }

    /**
     * The activity result goes to the current bind fragment as well, which
     * BindMobileFragmentChannel needs so that its ChannelMobileVerifier gets the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Common base class for the bind fragments: it holds the values read from the arguments and
     * performs the bind request that every subclass ends in.
     */
    public static class BaseBindMobileFragment extends CbgBaseFragment {
        protected boolean onlyBind = false;
        protected String ursMobile;
        protected String ursMobileFormat;
        protected MobileServer mobileServer;
        protected String accountType;

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            // Subclasses call super.onViewCreated before their own view setup, so these fields are
            // already filled when initView, initView2 and the refresh methods run.
            if (getArguments() != null) {
                onlyBind = getArguments().getBoolean("key_only_bind", false);
                ursMobile = getArguments().getString("key_urs_mobile");
                ursMobileFormat = getArguments().getString("key_urs_mobile_format");
                accountType = getArguments().getString("key_account_type");
                mobileServer = getArguments().getParcelable("mobile_server");
            }
            super.onViewCreated(view, savedInstanceState);
        }

        /**
         * Sends no extra parameters; BindMobileFragment passes an empty mobile here, and the
         * channel fragment passes the typed number.
         */
        protected void submitBind(String securityVerifyCode, String mobile) {
            bindMobile(securityVerifyCode, mobile,null);
        }

        /**
         * An empty code shows a toast and sends nothing. Entries in params are added after the
         * fixed keys, so a params entry named "mobile" or "verify_code" replaces the value given
         * here.
         */
        public void bindMobile(String securityVerifyCode, String mobile, Map<String,String>params) {
            if (TextUtils.isEmpty(securityVerifyCode)) {
                ToastUtil.show(getContext(), "请输入手机验证码");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("verify_code", securityVerifyCode);
            map.put("mobile", mobile);
            if (params!=null&&params.size()>0){
                map.putAll(params);
            }
            // The request carries the "绑定中..." text, and the response comes back through the two
            // overridden callbacks below.
            AppConfig.getInstance().httpClient.post("mobile/bind", map,
                    new CbgHttpRequest(getContext(),"绑定中...") {
                        @Override
                        protected void onSuccess(JSONObject response) {
                            // finish() only schedules the activity to close, so getContext() still
                            // returns it for the toast or the next page opened below.
                            LocalBroadcastUtil.send(getContext(), new Intent(BroadcastActions.MOBILE_BIND_SUCCESS));
                            getActivity().finish();
                            BindMobileHelper.needRefresh = true;
                            if (onlyBind) {
                                ToastUtil.show(getContext(), "藏宝阁绑定手机号成功");
                            } else {
                                // Arguments for the success page: the same mobile server object,
                                // the "mobile" field of the response (optString gives an empty
                                // string if it is missing) and op type 1.
                                Bundle args = new Bundle();
                                args.putParcelable("mobile_server", mobileServer);
                                args.putString("key_mobile", response.optString("mobile"));
                                args.putInt("key_op_type", 1);
                                ContainerActivity.showFragment(getContext(), BindMobileSuccessFragment.class, args);
                            }
                        }

                        @Override
                        public void onErrorWithoutIntercepted(JSONObject response) {
                            // The server's "msg" field is shown as is; if it is absent, optString
                            // yields an empty toast text.
                            ToastUtil.show(getContext(), response.optString("msg"));
                        }
                    });
        }
    }

    /**
     * Fragment for normal accounts: the number comes from ursMobile, and the user only types the
     * SMS code, or is sent off to set a mobile first when none is on record.
     */
    public static class BindMobileFragment extends BaseBindMobileFragment
            implements View.OnClickListener {
        private TextView ursMobileText;
        private TextView bindButton;
        private View gotoSetLayout;
        private View bindLayout;
        private SmsVerifyViewHelper smsHelper;

        /**
         * Asks the user to confirm before opening the change-mobile tip page; cancelling does
         * nothing.
         */
        private void showChangeMobileDialog() {
            DialogUtil.showConfirm(getContext(), "更换安全手机后，请使用新的手机号登录藏宝阁及游戏！", "去更换", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface settingdialog, int which) {
                        WebViewLauncher.Companion.openWithTitle(getActivity(), AppConfig.getInstance()
                                .changeMobileTipUrl, "更换通行证安全手机");
                }
            });
        }

        /**
         * An empty ursMobile shows the "go set" layout, otherwise the bind layout shows the
         * formatted number, falling back to the raw one. mobileServer is dereferenced without a
         * check; the activity only adds this fragment once "mobile_server" is in its extras.
         */
        private void refreshViews() {
            if (TextUtils.isEmpty(ursMobile)) {
                gotoSetLayout.setVisibility(View.VISIBLE);
                bindLayout.setVisibility(View.GONE);
            } else {
                gotoSetLayout.setVisibility(View.GONE);
                bindLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(ursMobileFormat)) {
                    ursMobileText.setText(ursMobileFormat);
                } else {
                    ursMobileText.setText(ursMobile);
                }
            }
            if (mobileServer.bind_status == 5 && BindMobileHelper.useBindSms()) {
                findViewById(R.id.tv_tips_container).setVisibility(View.GONE);
            }
        }

        /**
         * The SMS endpoint depends on useBindSms: "mobile/send_bind_sms" when true, else
         * "mobile/get_sms_code". Its text watcher keeps the bind button enabled only while the
         * code field is non-empty.
         */
        private void initView() {
            bindButton = (TextView) findViewById(R.id.btn_bind);
            bindButton.setTag(R.id.tree_click_event_log_action, ClickLogActions.BIND);
            bindButton.setOnClickListener(this);

            if (BindMobileHelper.useBindSms()) {
                smsHelper = new SmsVerifyViewHelper(getActivity(), getView(), "mobile/send_bind_sms", null, mProductFactory);
            } else {
                smsHelper = new SmsVerifyViewHelper(getActivity(), getView(), "mobile/get_sms_code", null, mProductFactory);
            }

            smsHelper.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    bindButton.setEnabled(!TextUtils.isEmpty(s));
                }
            });
            bindLayout = findViewById(R.id.layout_bind);
            ursMobileText = (TextView) findViewById(R.id.tv_urs_mobile);
            gotoSetLayout = findViewById(R.id.layout_goto_set);
            findViewById(R.id.tv_goto_set).setOnClickListener(this);
            TextView tvSetHelp = (TextView) findViewById(R.id.tv_set_help);
            tvSetHelp.setOnClickListener(this);
            ViewStyleUtil.applyLinkStyle(tvSetHelp);
            TextView tvSetFinish = (TextView) findViewById(R.id.tv_set_finish);
            tvSetFinish.setOnClickListener(this);
            ViewStyleUtil.applyLinkStyle(tvSetFinish);
            TextView tvChangeMobile = (TextView) findViewById(R.id.tv_change_mobile);
            tvChangeMobile.setTag(R.id.tree_click_event_log_action, ClickLogActions.CHANGE_MOBILE);
            // The change-mobile link shows only when an account type was passed in; onClick then
            // acts only for the NORMAL and MOBILE names.
            tvChangeMobile.setVisibility(TextUtils.isEmpty(accountType)?View.GONE:View.VISIBLE);
            ViewStyleUtil.applyLinkStyle(tvChangeMobile);
            tvChangeMobile.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_bind) {
                // The mobile is empty because this flow binds the number already on the account
                // and only collects the code.
                submitBind(smsHelper.getVerifyCode(), "");
            } else if (id == R.id.tv_goto_set) {
                ClickEventLogger.getInstance().logClick(v, ClickLogActions.GOTO_SET);
                WebViewLauncher.Companion.open(getContext(), AppConfig.getInstance().setMobileUrl);
            } else if (id == R.id.tv_set_help) {
                ClickEventLogger.getInstance().logClick(v, ClickLogActions.SET_HELP);
                WebViewLauncher.Companion.openWithTitle(getContext(), AppConfig.getInstance()
                        .setHelpUrl, "如何设置");
            } else if (id == R.id.tv_set_finish) {
                ClickEventLogger.getInstance().logClick(v, ClickLogActions.SET_FINISH);
                // Fetches the bind info again after the user says they finished setting a mobile
                // outside the app. Only code 0 is handled; on it the bundle is read without a null
                // check and the views are refreshed.
                new BindMobileHelper((Activity) getContext()).fetch(new BindMobileHelper.Callback() {
                    @Override
                    public void onResult(int code, Bundle bundle) {
                        if (code == 0) {
                            ursMobile = bundle.getString("key_urs_mobile");
                            if (TextUtils.isEmpty(ursMobile)) {
                                ToastUtil.show(getContext(), "您尚未完成绑定");
                            }
                            refreshViews();
                        }
                    }
                });
            }else if (id == R.id.tv_change_mobile){
                // NORMAL opens the change page straight away, MOBILE goes through the confirm
                // dialog first, and any other value does nothing.
                if (TextUtils.equals(accountType, ACCOUNT_TYPE.NORMAL.getName())){
                        WebViewLauncher.Companion.openWithTitle(getActivity(), AppConfig.getInstance()
                                .changeSafeMobileUrl, "更换通行证安全手机");
                }else if (TextUtils.equals(accountType, ACCOUNT_TYPE.MOBILE.getName())){
                    showChangeMobileDialog();
                }
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_bind_new_mobile, container, false);
        }

        /**
         * smsHelper is created in initView on every view creation, so it is released here each
         * time the view is destroyed.
         */
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            smsHelper.release();
        }

        /**
         * Order matters: super fills the argument fields, initView finds the views that
         * refreshViews then changes.
         */
        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView();
            refreshViews();
        }
    }

    /**
     * Fragment for channel logins, where the user types both the number and the code. On
     * self-verify channels the send button runs ChannelMobileVerifier, and on other channels it
     * sends an SMS to "mobile/send_bind_sms" through SmsCodeSender.
     */
    public static class BindMobileFragmentChannel extends BaseBindMobileFragment
            implements View.OnClickListener {

        private View mobileNumLayout;
        private EditText mobileEdit;
        private TextView bindButton;
        private View gotoSetLayout;
        private View bindLayout;
        /**
         * Created anew by requestSmsCode on each send tap, so activity results reach only the
         * latest verifier.
         */
        private ChannelMobileVerifier verifyHelper;
        private String channel;
        private TextView ursMobileText;
        private SmsCodeSender smsSender;

        private void showResendHint() {
            ToastUtil.show(getActivity(), "请重新获取验证码");
        }

        /**
         * Replaces any earlier verifier; the typed number goes to the channel check, and
         * ChannelVerifyCallback receives the result.
         */
        private void requestSmsCode() {
            verifyHelper = new ChannelMobileVerifier(getActivity());
            verifyHelper.verify(mobileEdit.getText().toString(), new ChannelVerifyCallback(this));
        }

        private EditText smsCodeEdit;
        private Button sendSmsButton;

        private void initView2() {
            // channel drives every self-verify branch in this fragment, so it must be set before
            // refreshBindState and onClick run.
            channel = CbgApp.getChannel();
            this.gotoSetLayout = findViewById(R.id.layout_goto_set_channel);
            findViewById(R.id.tv_goto_set).setOnClickListener(this);
            findViewById(R.id.tv_set_help).setOnClickListener(this);
            findViewById(R.id.tv_set_finish).setOnClickListener(this);
            this.bindLayout = findViewById(R.id.layout_bind);
            sendSmsButton = (Button) findViewById(R.id.btn_send_sms_code);
            sendSmsButton.setTag(R.id.tree_click_event_log_action, ClickLogActions.SEND_SMS_CODE);
            smsSender = new SmsCodeSender((Activity) getContext(), sendSmsButton,
                    "获取验证码",
                    "重发",
                    AppConfig.getInstance().httpClient.getUrl("mobile/send_bind_sms"),
                    mProductFactory);
            // The listener reads smsCodeEdit only when a send finishes, and by then the field has
            // been assigned a few lines below.
            smsSender.setOnSentListener(new SmsCodeSender.OnSentListener() {

                @Override
                public void onSent() {
                    smsCodeEdit.requestFocus();
                    // Focuses the code field and opens the keyboard 200 ms later.
                    KeyboardUtil.showSoftInputDelayed(smsCodeEdit, 200L);
                }
            });
            smsCodeEdit = (EditText) findViewById(R.id.edit_text_sms_code);

            mobileEdit = (EditText) findViewById(R.id.edit_text_mobile);
            this.mobileNumLayout = findViewById(R.id.layout_bind_mobile_num);

            ChannelInfoHelper.Companion helper = ChannelInfoHelper.Companion;
            String channelName = helper.getChannelName(channel);
            // Falls back to the generic word "渠道" when the channel has no known name, so the tips
            // below still read as full sentences.
            if (TextUtils.isEmpty(channelName)) {
                channelName = "渠道";
            }
            ((TextView) findViewById(R.id.tv_tip)).setText(String.format("为保障您账号的交易安全，需验证您在%s账号设置的手机号。", channelName));
            ((TextView) findViewById(R.id.tv_tip_mobile)).setText(String.format("请绑定您在%s账号的手机号：", channelName));
            ((TextView) findViewById(R.id.tv_tip_2)).setText(String.format("为保障您账号的交易安全，需验证您在%s账号设置的手机号。", channelName));
            ((TextView) findViewById(R.id.tv_tip_3)).setText(String.format("您在%s账号还未设置手机号,请先前往设置", channelName));

            final ImageView clearSmsView = (ImageView) findViewById(R.id.iv_clear_sms);
            final ImageView clearMobileView = (ImageView) findViewById(R.id.iv_clear_mobile);
            bindButton = (TextView) findViewById(R.id.btn_bind);
            sendSmsButton.setOnClickListener(this);
            bindButton.setOnClickListener(this);
            clearSmsView.setOnClickListener(this);
            clearMobileView.setOnClickListener(this);


            // Both watchers recompute the same rule, so the bind button is enabled only while both
            // the mobile and the code fields are non-empty, whichever field changes.
            smsCodeEdit.addTextChangedListener(new SimpleTextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    clearSmsView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                    bindButton.setEnabled(!(TextUtils.isEmpty(smsCodeEdit.getText())
                            || TextUtils.isEmpty(mobileEdit.getText())));
                }
            });

            mobileEdit.addTextChangedListener(new SimpleTextWatcher() {

                @Override
                public void afterTextChanged(Editable editable) {
                    super.afterTextChanged(editable);
                    clearMobileView.setVisibility(TextUtils.isEmpty(editable) ?
                            View.GONE : View.VISIBLE);
                    bindButton.setEnabled(!(TextUtils.isEmpty(smsCodeEdit.getText())
                            || TextUtils.isEmpty(mobileEdit.getText())));

                }
            });
            InputUtil.bindClearButton(smsCodeEdit, clearSmsView);

            this.bindLayout = findViewById(R.id.layout_bind);
            this.ursMobileText = (TextView) findViewById(R.id.tv_urs_mobile);

            TextView gotoTutorial = (TextView) findViewById(R.id.tv_jump_guide);
            // With a guide URL, the link is shown, tip 2 gets the longer multi-line text and tip 3
            // is hidden; without one, only the link is hidden and the earlier texts stay.
            String tutorialUrl = helper.getGuideUrl(mProductFactory);
            if (!TextUtils.isEmpty(tutorialUrl)) {
                gotoTutorial.setVisibility(View.VISIBLE);
                gotoTutorial.setOnClickListener(v -> openHelpUrl(tutorialUrl, v));
                String infoContent = String.format("为保障您账号的交易安全，需验证您在%s账号设置的手机号。", channelName);
                infoContent += String.format("\n· 若您使用%s账号直接登录游戏，请前往%s系统->设置，绑定手机号。\n", channelName, channelName);
                infoContent += String.format("· 若您使用微信、微博、QQ账号登录游戏，请前往%s游戏中心->绑定%s账号和手机号。",
                        channelName, channelName);
                ((TextView) findViewById(R.id.tv_tip_2)).setText(infoContent);
                findViewById(R.id.tv_tip_3).setVisibility(View.GONE);
            } else {
                gotoTutorial.setVisibility(View.GONE);
            }
        }

        private static void openHelpUrl(String tutorialUrl, View v) {
            WebViewLauncher.Companion.open(v.getContext(), tutorialUrl);
        }

        /**
         * Sends only the typed number under "mobile"; onClick has already checked its format.
         */
        private void sendBindSms() {
            Map<String, String> data = new HashMap<String, String>();
            data.put("mobile", mobileEdit.getText().toString());
            smsSender.send(data);
        }

        /**
         * Same choice as refreshViews in BindMobileFragment, but it has no bind_status tip
         * handling.
         */
        private void refreshBindState() {
            // Channels verified by their own flow only need the sms code input
            if (ChannelInfoHelper.Companion.isSelfVerifyChannel(channel)) {
                this.mobileNumLayout.setVisibility(View.GONE);
                this.gotoSetLayout.setVisibility(View.GONE);
                this.bindLayout.setVisibility(View.VISIBLE);
                return;
            }
            if (TextUtils.isEmpty(ursMobile)) {
                this.gotoSetLayout.setVisibility(View.VISIBLE);
                this.bindLayout.setVisibility(View.GONE);
            } else {
                this.gotoSetLayout.setVisibility(View.GONE);
                this.bindLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(ursMobileFormat)) {
                    this.ursMobileText.setText(ursMobileFormat);
                } else {
                    this.ursMobileText.setText(ursMobile);
                }
            }
        }

        /**
         * On self-verify channels the bind button never submits; it only shows a toast asking for
         * a new code, and any bind there has to come from the verifier flow.
         */
        public void performBind() {
            if (ChannelInfoHelper.Companion.isSelfVerifyChannel(channel)) {
                showResendHint();
            } else {
                submitBind(smsCodeEdit.getText().toString(), mobileEdit.getText().toString());
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if(verifyHelper != null){
                verifyHelper.onActivityResult(requestCode,resultCode,data);
            }
        }

        /**
         * Every click is tracked first, then handled by view id.
         */
        @Override
        public void onClick(View v) {
            ClickTracker.trackClick(v);
            int viewId = v.getId();

            if (viewId == R.id.btn_send_sms_code) {
                if (TextUtils.isEmpty(mobileEdit.getText())) {
                    ToastUtil.show(getContext(), "请输入手机号");
                    return;
                }
                // The number must be 11 digits starting with 1: "12345678901" passes, while
                // "1234567890" (10 digits) or "22345678901" fails.
                if (!InputUtil.matches(mobileEdit.getText().toString(), "^1[0-9]{10}$")) {
                    ToastUtil.show(getContext(), "手机格式错误");
                    return;
                }
                if (ChannelInfoHelper.Companion.isSelfVerifyChannel(channel)) {
                    requestSmsCode();
                } else {
                    sendBindSms();
                }
            } else if (viewId == R.id.btn_bind) {
                performBind();
            } else if (viewId == R.id.iv_clear_sms) {
                ClickEventLogger.getInstance().logClick(v, ClickLogActions.CLEAR_SMS_CODE);
                smsCodeEdit.setText("");
            } else if (viewId == R.id.iv_clear_mobile) {
                mobileEdit.setText("");
            } else if (viewId == R.id.tv_goto_set) {
                ClickEventLogger.getInstance().logClick(v, ClickLogActions.GOTO_SET);
                WebViewLauncher.Companion.open(getContext(), AppConfig.getInstance().setMobileUrl);
            } else if (viewId == R.id.tv_set_help) {
                ClickEventLogger.getInstance().logClick(v, ClickLogActions.SET_HELP);
                // Uses the channel-specific help URL, unlike the base fragment, which opens
                // setHelpUrl with a title.
                WebViewLauncher.Companion.open(getContext(), AppConfig.getInstance().channelSetHelpUrl);
            } else if (viewId == R.id.tv_set_finish) {
                ClickEventLogger.getInstance().logClick(v, ClickLogActions.SET_FINISH);
                // Same refetch as in BindMobileFragment: code 0 updates ursMobile, and
                // refreshBindState then picks the layout again.
                new BindMobileHelper((Activity) getContext()).fetch(new BindMobileHelper.Callback() {
                    @Override
                    public void onResult(int code, Bundle bundle) {
                        if (code == 0) {
                            ursMobile = bundle.getString("key_urs_mobile");
                            if (TextUtils.isEmpty(ursMobile)) {
                                ToastUtil.show(getContext(), "您尚未完成绑定");
                            }
                            refreshBindState();
                        }
                    }
                });
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_bind_new_mobile_channel, container, false);
        }

        /**
         * smsSender is built in initView2 on each view creation and released with the view.
         */
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            smsSender.release();
        }

        /**
         * Arguments are parsed in super before initView2 sets up the views and refreshBindState
         * picks the visible layout.
         */
        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView2();
            refreshBindState();
        }
    }

    /**
     * Names compared with the "key_account_type" argument to pick the change-mobile action in
     * BindMobileFragment.
     */
    public enum ACCOUNT_TYPE {
        NORMAL("normal"),
        MOBILE("mobile");

        private String name;

        ACCOUNT_TYPE(String name){
            this.name = name;
        }

        public String getName(){
            return this.name;
        }
    }
}
