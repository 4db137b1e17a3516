// Stands in for the NetEase Epay payment SDK's switch-account state (SacGloabData): the main
// account, its credentials, and the request code of the web page the SDK opened.
package com.netease.epaysdk.sac;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;

public class SacGloabData {
    public static String mainAccountId;
    public static UserCredentialsInternal mainCredential;
    public static int goWebViewReuestCode;
}
