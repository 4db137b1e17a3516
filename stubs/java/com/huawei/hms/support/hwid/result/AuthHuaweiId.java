// Stands in for Huawei HMS Account's AuthHuaweiId: a signed-in Huawei account.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
}
