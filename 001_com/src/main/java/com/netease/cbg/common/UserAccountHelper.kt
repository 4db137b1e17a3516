package com.netease.cbg.common

/**
 * The signed-in account as the live-stream, time card and mobile binding screens see it, read
 * from AccountManager and LoginInformation.
 */
class UserAccountHelper private constructor() {

    /** Whether an account is signed in to the current game. */
    fun isLogin(): Boolean = AccountManager.getInstance().isLogin()

    /** The signed-in account, or "" when nobody is signed in. */
    fun getLoginAccount(): String = AccountManager.getLoginUrs()

    /** The signed-in mobile account's number: the account without its "@domain" part. */
    fun getMobileAccount(): String {
        val account = getLoginAccount()
        val at = account.indexOf('@')
        return if (at >= 0) account.substring(0, at) else account
    }

    /** Whether the sign-in came through a third-party account channel. */
    fun isThirdAccount(): Boolean = AccountManager.getInstance().isThirdAccountLogin()

    companion object {
        private val sInstance = UserAccountHelper()

        @JvmStatic
        fun getInstance(): UserAccountHelper = sInstance
    }
}
