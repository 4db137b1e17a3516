/*
 * Web-view activity that shows a login page when it is launched through startLogin with a
 * non-empty URL and isLogin set to true. In that case it builds a WebViewFragment from the
 * inherited title and back settings, with the final flag set to true; otherwise it uses the
 * parent's first fragment.
 */
package com.netease.epaysdk.sac.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.ui.WebViewFragment;

public class LoginWebViewActivity extends WebViewActivity {

    public static void startLogin(FragmentActivity context, String url, boolean isLogin, int requestCode){
        initStatckTrace();
        Intent intent = new Intent(context,LoginWebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("isLogin",isLogin);
        context.startActivityForResult(intent, requestCode);
    }

    private boolean isLogin;

    @Override
    public Fragment getFirstFragment() {
        // Both conditions are needed, so an empty url falls back to the parent even when isLogin
        // is true.
        if(!TextUtils.isEmpty(url) && isLogin){
            return WebViewFragment.newInstance(isNeedTitle,titleName,isNeedSecondTitle,isNeedBack,url,true);
        }
        return super.getFirstFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read only on a fresh start; after a restore from saved state the field
        // keeps its default of false.
        if(savedInstanceState == null){
            isLogin = getIntent().getBooleanExtra("isLogin", false);
        }
        super.onCreate(savedInstanceState);
    }
}
