// Stands in for Huawei HMS Games' Games: the mobile number check. Without HMS Core every check
// fails with ApiException HMS_CORE_NOT_AVAILABLE.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.mobile.CheckResult;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class Games {

    public static MobileClient getMobileClient(Activity activity, AuthHuaweiId id) {
        return new MobileClient();
    }

    public static class MobileClient {
        public Task<CheckResult> checkMobile(String mobile, String gameAppId, String playerId, String ts,
                                             String transactionId, String inputSign) {
            return Task.forException(new ApiException(ApiException.HMS_CORE_NOT_AVAILABLE, "HMS Core not available"));
        }
    }
}
