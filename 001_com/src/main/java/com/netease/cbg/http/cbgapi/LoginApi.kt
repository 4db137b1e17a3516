package com.netease.cbg.http.cbgapi

import com.netease.cbg.activities.LoginApiCallback
import com.netease.cbg.common.ProductFactory

/**
 * The game's sign-in: once the app holds a session (channel_token_login), the game's login.py
 * tells whether it is signed in there and as which account.
 */
object LoginApi {

    fun requestLogin(productFactory: ProductFactory, callback: LoginApiCallback) {
        productFactory.getHttp().get("login.py", null, callback)
    }
}
