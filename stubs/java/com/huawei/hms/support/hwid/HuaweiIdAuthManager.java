// Stands in for Huawei HMS Account's HuaweiIdAuthManager. There is no HMS Core here: silent
// sign-in and the sign-in result fail with ApiException HMS_CORE_NOT_AVAILABLE, and the sign-in
// intent names Huawei's account action, which nothing on this device answers.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthManager {

    private static ApiException notAvailable() {
        return new ApiException(ApiException.HMS_CORE_NOT_AVAILABLE, "HMS Core not available");
    }

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        return Task.forException(notAvailable());
    }

    public static class HuaweiIdAuthService {
        public Task<AuthHuaweiId> silentSignIn() {
            return Task.forException(notAvailable());
        }

        public Intent getSignInIntent() {
            return new Intent("com.huawei.hms.account.signIn").setPackage("com.huawei.hwid");
        }
    }
}
