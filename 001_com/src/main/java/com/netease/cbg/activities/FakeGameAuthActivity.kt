/*
 * Simulates a game's authorization login by posting an aid and user name, with channel fields and
 * an MD5 signature, to the game server and passing the returned token to LoginAuthActivity.
 * onCreate fills both inputs from SettingHolder and wires the auth button, through initEvents, to
 * requestLoginToken. requestLoginToken saves the inputs, builds the request map, signs it with
 * buildSignature and posts it. Every method first asks ThunderUtil.canDrop whether the companion
 * Thunder takes the call; if it does, the body is skipped. Back navigation either just finishes or
 * reopens LoginAuthActivity, depending on CbgReactStateHelper.
 */
package com.netease.cbg.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.netease.cbg.CbgApp
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.react.CbgReactStateHelper
import com.netease.cbg.setting.SettingHolder
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.utils.Md5Util
import com.netease.cbgbase.utils.ToastUtil
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.xyqcbg.net.HttpCallback
import org.json.JSONException
import org.json.JSONObject
import java.security.NoSuchAlgorithmException

class FakeGameAuthActivity : CbgBaseActivity() {
    /**
     * Both inputs are assigned in onCreate; requestLoginToken reads them, so it must not run
     * before onCreate or the lateinit access throws.
     */
    private lateinit var aidEdit: EditText
    private lateinit var userNameEdit: EditText
    /**
     * Maps the value of GameSdk.getProduct() to the salt that buildSignature appends; it is filled
     * once in init and only read afterwards.
     */
    private val channelKeys: MutableMap<String, String> = HashMap()

    init {
        channelKeys["yhtj"] = "YHTJ_SIGN_SALT"
        channelKeys["banzhuan"] = "BANZHUAN_SIGN_SALT"
    }

    /**
     * Concatenates the values of param for the given keys in order, appends the product's salt and
     * returns the MD5 of the result. For example, keys "aid" and "channel" with aid 100000001 and
     * channel xiaomi_app hash "100000001xiaomi_app" followed by the salt. A key absent from param
     * appends the text "null", because the value passed to StringBuilder is null.
     */
    private fun buildSignature(param: Map<String, String>, vararg args: String): String {
        // When a Thunder is set and canDrop accepts these arguments, drop gets the same arguments,
        // types and id, and its result, cast to String, is used as the signature.
        if (thunder != null &&
            ThunderUtil.canDrop(
                arrayOf(
                    param,
                    args
                ),
                arrayOf<Class<*>>(
                    MutableMap::class.java,
                    Array<String>::class.java
                ),
                this,
                thunder,
                false,
                406
            )
        ) {
            return ThunderUtil.drop(
                arrayOf(
                    param,
                    args
                ),
                arrayOf<Class<*>>(
                    MutableMap::class.java,
                    Array<String>::class.java
                ),
                this,
                thunder,
                false,
                406
            ) as String
        }
        ThunderUtil.canTrace(406)
        val builder = StringBuilder()
        // No separator is placed between values, so changing the order of args changes the digest
        // even when the values stay the same.
        for (arg in args) {
            builder.append(param[arg])
        }
        // 按产品追加签名盐值，未配置的产品使用 "test"
        if (channelKeys.containsKey(GameSdk.getProduct())) {
            builder.append(channelKeys[GameSdk.getProduct()])
        } else {
            builder.append("test")
        }
        // If MD5 is unavailable, the exception is logged and the request is sent with an empty
        // signature.
        try {
            return Md5Util.getMd5(builder.toString())
        } catch (e: NoSuchAlgorithmException) {
            LogHelper.logException(e)
        }
        return ""
    }

    /**
     * Binds the auth button to requestLoginToken. The listener runs its own Thunder check as a
     * static call, with a null receiver and the activity as its first argument.
     */
    private fun initEvents() {
        if (thunder != null &&
            ThunderUtil.canDrop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                404
            )
        ) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 404)
            return
        }
        ThunderUtil.canTrace(404)
        // The !! throws if the layout has no btn_auth.
        findViewById<View>(R.id.btn_auth)!!.setOnClickListener { v ->
            if (thunder != null &&
                ThunderUtil.canDrop(
                    arrayOf(
                        this,
                        v
                    ),
                    arrayOf<Class<*>>(
                        FakeGameAuthActivity::class.java,
                        android.view.View::class.java
                    ),
                    null,
                    thunder,
                    true,
                    408
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(
                        this,
                        v
                    ),
                    arrayOf<Class<*>>(
                        FakeGameAuthActivity::class.java,
                        android.view.View::class.java
                    ),
                    null,
                    thunder,
                    true,
                    408
                )
                return@setOnClickListener
            }
            ThunderUtil.canTrace(408)
            requestLoginToken()
        }
    }

    /**
     * The layout is set before any findViewById call. The title is GameSdk.getGameName() followed
     * by "授权登录", so a name G gives "G授权登录".
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(savedInstanceState),
                arrayOf<Class<*>>(
                    Bundle::class.java
                ),
                this,
                thunder,
                false,
                403
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(savedInstanceState),
                arrayOf<Class<*>>(
                    Bundle::class.java
                ),
                this,
                thunder,
                false,
                403
            )
            return
        }
        ThunderUtil.canTrace(403)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fake_game_auth)
        setupToolbar()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        aidEdit = findViewById<EditText>(R.id.et_aid)!!
        userNameEdit = findViewById<EditText>(R.id.et_user_name)!!
        title = String.format("%s授权登录", GameSdk.getGameName())
        initEvents()
        // Restores the aid and user name that requestLoginToken saved last time.
        aidEdit.setText(SettingHolder.getInstance().fakeGameAid.get())
        userNameEdit.setText(SettingHolder.getInstance().fakeGameUserName.get())
    }

    fun requestLoginToken() {
        if (thunder != null &&
            ThunderUtil.canDrop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                405
            )
        ) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 405)
            return
        }
        ThunderUtil.canTrace(405)
        var aid = aidEdit.text.toString()
        var userName = userNameEdit.text.toString()
        // Blank inputs fall back to fixed defaults, and those defaults are then saved as if they
        // had been typed.
        if (TextUtils.isEmpty(aid)) {
            aid = "100000001"
        }
        if (TextUtils.isEmpty(userName)) {
            userName = "0000000000000001@ad.channel.example"
        }
        // Persisted before the request is sent, so they are kept even if the request fails.
        SettingHolder.getInstance().fakeGameAid.set(aid)
        SettingHolder.getInstance().fakeGameUserName.set(userName)
        val param: MutableMap<String, String> = HashMap()
        param["aid"] = aid
        param["username"] = userName
        // The xiaomi channel is sent as "xiaomi_app"; every other channel is sent unchanged.
        if (CbgApp.getGameChannel() == "xiaomi") {
            param["channel"] = "xiaomi_app"
        } else {
            param["channel"] = CbgApp.getGameChannel()
        }
        param["login_platform"] = "ad"
        param["login_unisdk_version"] = "2.0.4.009"
        val jsonObject = JSONObject()
        // For aid 100000001 this gives {"name":"100000001_test01"}.
        jsonObject.put("name", aid + "_test01")
        param["channel_user_info"] = jsonObject.toString()
        // Signed only after all six fields are in the map, in this fixed order; the signature
        // field itself is not part of the hash.
        param["signature"] = buildSignature(
            param,
            "aid",
            "channel",
            "username",
            "login_platform",
            "login_unisdk_version",
            "channel_user_info"
        )
        // The !! throws if the client has no root URL.
        val baseUrl = GameSdk.getApiClient().getRootUrl()!!
        // Every "cbg-center" in the root becomes "cgi-bin", and the script path is appended with
        // no separator added.
        val url =
            baseUrl.replace("cbg-center", "cgi-bin") + "game_server_iface.py?act=req_channel_login_token"
        GameSdk.getApiClient()
            .post(
                url, param,
                object : HttpCallback(this, "模拟游戏授权...") {
                    // The token is nested: the response's "data" field is a JSON string that is
                    // parsed again, and its "result.token" becomes the cbgToken extra. If "result"
                    // is missing, the extra is null. If "data" is absent or is not valid JSON, a
                    // JSONException is thrown and a toast shows the raw response.
                    override fun onSuccess(response: JSONObject) {
                        if (thunder != null &&
                            ThunderUtil.canDrop(
                                arrayOf<Any?>(response),
                                arrayOf<Class<*>>(
                                    JSONObject::class.java
                                ),
                                this,
                                thunder,
                                false,
                                409
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                arrayOf<Any?>(response),
                                arrayOf<Class<*>>(
                                    JSONObject::class.java
                                ),
                                this,
                                thunder,
                                false,
                                409
                            )
                            return
                        }
                        ThunderUtil.canTrace(409)
                        try {
                            val intent =
                                Intent(context, LoginAuthActivity::class.java)
                            val jsObjData = JSONObject(response.optString("data"))
                            val jsObjResult = jsObjData.optJSONObject("result")
                            intent.putExtra(
                                "cbgToken",
                                jsObjResult?.optString("token")
                            )
                            // The no_anim transition is set right after the activity starts and
                            // this one finishes, so it applies to this switch.
                            this@FakeGameAuthActivity.startActivity(intent)
                            this@FakeGameAuthActivity.finish()
                            this@FakeGameAuthActivity.overridePendingTransition(R.anim.no_anim, R.anim.no_anim)
                        } catch (ex: JSONException) {
                            LogHelper.logException(ex)
                            ToastUtil.show(context, "参数错误$response")
                        }
                    }

                    override fun onError(errorInfo: ErrorInfo) {
                        if (thunder != null &&
                            ThunderUtil.canDrop(
                                arrayOf<Any?>(errorInfo),
                                arrayOf<Class<*>>(
                                    ErrorInfo::class.java
                                ),
                                this,
                                thunder,
                                false,
                                410
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                arrayOf<Any?>(errorInfo),
                                arrayOf<Class<*>>(
                                    ErrorInfo::class.java
                                ),
                                this,
                                thunder,
                                false,
                                410
                            )
                            return
                        }
                        ThunderUtil.canTrace(410)
                        // An error marked as successful is routed to onSuccess with its result;
                        // any other error gets the default HttpCallback handling.
                        if (errorInfo.isSuccess()) {
                            onSuccess(errorInfo.result)
                        } else {
                            super.onError(errorInfo)
                        }
                    }
                }).start()
    }

    /**
     * When the screen was opened from React, it just closes; otherwise LoginAuthActivity is
     * reopened before finishing, so back leads to the auth screen.
     */
    override fun onBackPressed() {
        if (thunder != null &&
            ThunderUtil.canDrop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                407
            )
        ) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 407)
            return
        }
        ThunderUtil.canTrace(407)
        if (CbgReactStateHelper.isFromReact()) {
            finish()
        } else {
            val intent = Intent(context, LoginAuthActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
