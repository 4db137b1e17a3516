/*
 * Lets a page call setTextWatcher and getCode, which forward to addTextChangedListener and
 * getVerifyCode.
 */
package com.netease.loginapi;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.View;

import com.netease.cbg.common.ProductFactory;

import java.util.Map;

/** SmsVerifyViewHelper under the names the third-account bind page calls it by. */
public class SmsCodeHelper extends SmsVerifyViewHelper {

    public SmsCodeHelper(Activity activity, View root, String path, Map<String, String> params,
                         ProductFactory productFactory) {
        super(activity, root, path, params, productFactory);
    }

    public void setTextWatcher(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    /**
     * Gives the trimmed text of the code field.
     */
    public String getCode() {
        return getVerifyCode();
    }
}
