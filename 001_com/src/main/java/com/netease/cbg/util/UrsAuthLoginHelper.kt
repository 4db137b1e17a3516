package com.netease.cbg.util

/**
 * Sign-in with the URS account of another app on the device (cross-app authorisation): what the
 * confirm dialog (AuthorizeLoginDialog) shows of it.
 */
class UrsAuthLoginHelper {

    /** The app that offers its account, the account's name and its avatar. */
    class AuthInfo(val sourceAppName: String, val accountName: String, val avatarUrl: String?)
}
