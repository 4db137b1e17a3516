// Stand-in for the NetEase epay payment SDK (com.netease.epay.sdk): the signed-in account the
// payment is made for.
package com.netease.epay.sdk.core;

public class UserCredentials {
}
