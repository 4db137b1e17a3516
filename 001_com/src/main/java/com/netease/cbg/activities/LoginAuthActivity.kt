/*
 * Runs the channel-version account login: it sends the user to an installed channel game client to
 * authorize, then handles the token that client sends back. Callers use the companion's start or
 * startWithListener. These park a ResultCallback or AuthListener in static weak references, with
 * the callback also held strongly in ParamCache for 30 minutes, and then either launch the channel
 * app or open this activity. When the activity gets an intent carrying a token, it either hands
 * the token straight to the parked callback and finishes, or exchanges it with the server via
 * channel_token_login and LoginApi. Each method and listener body first offers the call to the
 * Thunder hook; when ThunderUtil.canDrop accepts, drop or dropVoid runs instead and the body is
 * skipped.
 */
package com.netease.cbg.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.AppEnvironment
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.common.DebugHelper
import com.netease.cbg.common.DeviceTokenHelper
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.ResultCallback
import com.netease.cbg.config.ConfigManager
import com.netease.cbg.config.group.OfflineFunctionConfigGroup
import com.netease.cbg.http.cbgapi.LoginApi
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.react.CbgReactStateHelper
import com.netease.cbg.urssdk.ui.fragment.UrsBaseFragment
import com.netease.cbg.util.DeviceInfo
import com.netease.cbg.util.GameClientLauncher
import com.netease.cbg.util.PackageUtil
import com.netease.cbg.util.TestEnvHelper
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.utils.ConfirmDialogs
import com.netease.cbgbase.utils.ToastUtil
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.xyqcbg.net.HttpCallback
import auth.AuthListener
import app.cache.ParamCache
import channel.ChannelAuthConfig
import crash.CrashReporter
import tracking.LogEvent

import java.lang.ref.WeakReference
import java.util.HashMap

import org.json.JSONObject

/**
 * The activity has two modes, chosen in onCreate: a headless pass-through that only processes the
 * incoming intent and finishes, and a visible page with an agreement checkbox and an auth button.
 */
class LoginAuthActivity() : CbgBaseActivity() {
    /**
     * Filled from cachedListener in restoreFromCache; told onCancel on back and onFail on a login
     * error. Internal visibility lets other code in the module reach it.
     */
    internal var listener: AuthListener? = null
    /**
     * Taken from cachedCallback in onCreate. It receives (true, {token}) when a token arrives
     * while pending, (false, {}) on back or on an intent without a token, and (false,
     * {change_game: true}) from the menu. It is set to null after the token and empty-intent
     * results, so each of those fires once per callback.
     */
    private var callback: ResultCallback<JSONObject?>? = null
    private lateinit var ivCheckBox: ImageView
    private lateinit var tvAgreementTip: TextView
    private lateinit var mTvCenterTitle: TextView
    override fun onCreate(savedInstanceState: Bundle?): Unit {
        // Hook guard: if a Thunder is installed and canDrop accepts this call with these
        // arguments, dropVoid runs in place of the body and the method returns. The same guard
        // opens every method and listener below.
        var t: Thunder? = thunder
        if (t != null) {
            val types: Array<Class<*>?> = arrayOf<Class<*>?>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), types, this, t, false, 411)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(savedInstanceState), types, this, thunder, false, 411)
                return
            }
        }
        ThunderUtil.canTrace(411)
        super.onCreate(savedInstanceState)
        LogHelper.d(TAG, "onCreate-->" + intent)
        // The static weak reference is read once and cleared, so a later activity instance won't
        // pick up the same callback; if the referent was already collected, callback stays null.
        val cached: WeakReference<ResultCallback<JSONObject?>?>? = cachedCallback
        if (cached != null) {
            callback = cached.get()
            cached.clear()
        }
        // A held callback or running React state means this launch only carries a reply, so the
        // intent is processed and the activity closes without building any UI. In the visible
        // branch, initViews runs first; if it finishes the activity itself (no product or not a
        // channel build), restoreFromCache still runs on the finishing activity.
        if (hasPendingCallback()) {
            restoreFromCache()
            finish()
        } else {
            initViews()
            restoreFromCache()
        }
    }

    /**
     * True when CbgReactStateHelper reports running or a callback is held; the React check alone
     * makes it true even with no callback to receive a token.
     */
    private fun hasPendingCallback(): Boolean {
        var t: Thunder? = thunder
        if (t != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, t, false, 415)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 415) as Boolean
        }
        ThunderUtil.canTrace(415)
        return CbgReactStateHelper.instance.isRunning() || callback != null
    }

    /**
     * Builds a new builder on each call, filled by UrsBaseFragment.appendAgreement. It feeds both
     * the inline tip and the agreement dialog, so both show the same text.
     */
    private fun buildAgreementText(): SpannableStringBuilder {
        var t: Thunder? = thunder
        if (t != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, t, false, 414)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 414) as SpannableStringBuilder
        }
        ThunderUtil.canTrace(414)
        val builder: SpannableStringBuilder = SpannableStringBuilder()
        UrsBaseFragment.appendAgreement(this, builder)
        return builder
    }

    /**
     * Takes the listener out of its static weak reference and clears it, as onCreate does for the
     * callback. Then it processes the current intent and records the page view. Called from
     * onCreate in both branches.
     */
    private fun restoreFromCache() {
        var t: Thunder? = thunder
        if (t != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, t, false, 416)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 416)
            return
        }
        ThunderUtil.canTrace(416)
        val listenerRef: WeakReference<AuthListener>? = cachedListener
        if (listenerRef != null) {
            listener = listenerRef.get()
            listenerRef.clear()
        }
        handleLoginIntent(getIntent())
        ClickTracker.instance().trackPage(this, "账号登录")
    }

    private fun initViews(): Unit {
        var t: Thunder? = thunder
        if (t != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, t, false, 412)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 412)
            return
        }
        ThunderUtil.canTrace(412)
        // Without a product factory, or in a non-channel build, this page has nothing to
        // authorize. An event is reported and the activity closes before any layout is set, so the
        // lateinit views stay uninitialized and nothing after this may touch them.
        if (getProductFactory() == null) {
            val event: LogEvent = LogEvent("misc", "", true)
            event.addParam("misc_type", "channel_cbg_log")
            event.addParam("channel_login_desc", "没选游戏进入LoginAuth页面")
            ClickTracker.instance().report(event)
            ToastUtil.showToast(getContext(), "请选择游戏")
            finish()
            return
        }
        if (!AppEnvironment.instance().isChannel()) {
            val event: LogEvent = LogEvent("misc", "", true)
            event.addParam("misc_type", "channel_cbg_log")
            event.addParam("channel_login_desc", "非渠道版进入LoginAuth页面")
            ClickTracker.instance().report(event)
            finish()
            return
        }
        // Layout and views are set up only after both guards pass. The test button is visible only
        // in debug builds, and the auth button text names the channel from ChannelAuthConfig.
        setSwipeBackEnable(false)
        setContentView(R.layout.activity_layout_login_auth)
        setupToolbar()
        mTvCenterTitle = findViewById<TextView>(R.id.tv_center_title)!!
        tvAgreementTip = findViewById<TextView>(R.id.tv_tips_agreement)!!
        ivCheckBox = findViewById<ImageView>(R.id.iv_checkbox)!!
        findViewById<View>(R.id.btn_auth_test)!!.setVisibility(if (DebugHelper.isDebug()) View.VISIBLE else View.GONE)
        (findViewById<View>(R.id.btn_auth) as Button).setText("去" + ChannelAuthConfig.channelName + "渠道授权登录")
        setTitle("")
        mTvCenterTitle.setText("账号登录")
        (findViewById<View>(R.id.tv_tips) as TextView).setText("需要先完成【" + mProductFactory.getGameName() + "】渠道登录，方可访问藏宝阁")
        (findViewById<View>(R.id.tv_login_tips) as TextView).setText("无法正常登录，请尝试调起游戏App后先进入任意一个游戏服务器。")
        // initEvents and setupAgreement must run after the findViewById calls above, because their
        // listeners read ivCheckBox and tvAgreementTip.
        initEvents()
        setupAgreement()
    }

    private fun setupAgreement(): Unit {
        var t: Thunder? = thunder
        if (t != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, t, false, 413)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 413)
            return
        }
        ThunderUtil.canTrace(413)
        // The tip is the fixed prefix followed by the agreement spans; LinkMovementMethod makes
        // any link spans in it clickable.
        val builder: SpannableStringBuilder = SpannableStringBuilder("已阅读并同意")
        builder.append(buildAgreementText())
        tvAgreementTip.setMovementMethod(LinkMovementMethod.getInstance())
        tvAgreementTip.setText(builder)
        // The checkbox's selected state is the only record of consent; the auth button reads it
        // before starting authorization.
        ivCheckBox.setOnClickListener { view ->
            var clickThunder: Thunder? = thunder
            if (clickThunder != null) {
                val types: Array<Class<*>?> = arrayOf<Class<*>?>(LoginAuthActivity::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, view), types, null, clickThunder, true, 425)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, view), types, null, thunder, true, 425)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(425)
            // Unchecking reminds the user that the agreement is required
            if (ivCheckBox.isSelected()) {
                ToastUtil.showToast(getContext(), "请阅读并同意用户协议")
            }
            // Each tap flips the state, so the toast appears only on the selected-to-unselected
            // transition.
            ivCheckBox.setSelected(!ivCheckBox.isSelected())
        }
    }

    private fun initEvents(): Unit {
        var t: Thunder? = thunder
        if (t != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, t, false, 418)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 418)
            return
        }
        ThunderUtil.canTrace(418)
        findViewById<View>(R.id.btn_auth)!!.setOnClickListener { view ->
            var clickThunder: Thunder? = thunder
            if (clickThunder != null) {
                val types: Array<Class<*>?> = arrayOf<Class<*>?>(LoginAuthActivity::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, view), types, null, clickThunder, true, 427)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, view), types, null, thunder, true, 427)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(427)
            // Without consent, the agreement dialog opens and its listener ticks the checkbox
            // before starting authorization; with consent, authorization starts directly. Both
            // paths use mProductFactory, the field also read for the game name in initViews.
            if (!ivCheckBox.isSelected()) {
                UrsBaseFragment.showAgreementDialog(this, buildAgreementText()) { dialog, which ->
                    var dialogThunder: Thunder? = thunder
                    if (dialogThunder != null) {
                        val types: Array<Class<*>?> = arrayOf<Class<*>?>(LoginAuthActivity::class.java, DialogInterface::class.java, Int::class.javaPrimitiveType)
                        if (ThunderUtil.canDrop(arrayOf<Any?>(this, dialog, which), types, null, dialogThunder, true, 426)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(this, dialog, which), types, null, thunder, true, 426)
                            return@showAgreementDialog
                        }
                    }
                    ThunderUtil.canTrace(426)
                    ivCheckBox.setSelected(true)
                    startAuthByProduct(getContext(), mProductFactory)
                }
            } else {
                startAuthByProduct(getContext(), mProductFactory)
            }
        }
        // Debug-only button that opens FakeGameAuthActivity instead of a real channel client.
        findViewById<View>(R.id.btn_auth_test)!!.setOnClickListener { view ->
            var clickThunder: Thunder? = thunder
            if (clickThunder != null) {
                val types: Array<Class<*>?> = arrayOf<Class<*>?>(LoginAuthActivity::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, view), types, null, clickThunder, true, 428)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, view), types, null, thunder, true, 428)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(428)
            startFakeGameActivity(getContext())
        }
    }

    public override fun onBackPressed(): Unit {
        var t: Thunder? = thunder
        if (t != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, t, false, 417)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 417)
            return
        }
        ThunderUtil.canTrace(417)
        // Both the listener and the callback are told the login was cancelled before the activity
        // closes; callback is not cleared here.
        if (listener != null) {
            listener?.onCancel()
        }
        if (callback != null) {
            callback?.onResult(false, JSONObject())
        }
        super.onBackPressed()
    }

    internal fun reportAppUse(): Unit {
        var t: Thunder? = thunder
        if (t != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, t, false, 423)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 423)
            return
        }
        ThunderUtil.canTrace(423)
        // The app_use event is reported only when the offline function check for
        // forbid_native_app_use returns true; otherwise the method returns without reporting.
        if (!OfflineFunctionConfigGroup.helper.isOfflineFunctionEnabled(null, "forbid_native_app_use")) {
            return
        }
        val event: LogEvent = LogEvent("app_use", "登录", true)
        event.addParam("use_action", "login")
        ClickTracker.instance().report(event)
    }

    /**
     * Reached from the onError path of the channel_token_login request in loginWithToken. It logs
     * the error text in a channel_cbg_log event, tells the listener onFail and shows an error
     * toast; the callback is not notified on this path.
     */
    internal fun onLoginError(error: ErrorInfo): Unit {
        var t: Thunder? = thunder
        if (t != null) {
            val types: Array<Class<*>?> = arrayOf<Class<*>?>(ErrorInfo::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(error), types, this, t, false, 422)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(error), types, this, thunder, false, 422)
                return
            }
        }
        ThunderUtil.canTrace(422)
        val event: LogEvent = LogEvent("misc", "", true)
        event.addParam("misc_type", "channel_cbg_log")
        event.addParam("channel_login_desc", "login error" + error)
        ClickTracker.instance().report(event)
        if (listener != null) {
            listener?.onFail()
        }
        ToastUtil.showErrorToast(getContext(), "授权登录失败")
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        var t: Thunder? = thunder
        if (t != null) {
            val types: Array<Class<*>?> = arrayOf<Class<*>?>(Menu::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(menu), types, this, t, false, 424)) {
                return ThunderUtil.drop(arrayOf<Any?>(menu), types, this, thunder, false, 424) as Boolean
            }
        }
        ThunderUtil.canTrace(424)
        // Always-visible switch-game item. With a callback, the caller gets a failed result
        // flagged change_game and decides what to do; otherwise the game picker opens through
        // NewMainActivity.selectGame. Neither branch finishes the activity or clears callback.
        val item: MenuItem = menu.add("切换游戏")
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.setOnMenuItemClickListener { menuItem ->
            var menuThunder: Thunder? = thunder
            if (menuThunder != null) {
                val types: Array<Class<*>?> = arrayOf<Class<*>?>(LoginAuthActivity::class.java, MenuItem::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, menuItem), types, null, menuThunder, true, 429)) {
                    return@setOnMenuItemClickListener ThunderUtil.drop(arrayOf<Any?>(this, menuItem), types, null, thunder, true, 429) as Boolean
                }
            }
            ThunderUtil.canTrace(429)
            if (callback != null) {
                val json: JSONObject = JSONObject()
                json.put("change_game", true)
                callback?.onResult(false, json)
            } else {
                NewMainActivity.selectGame(this, true, false)
            }
            // Returning true marks the click as handled.
            true
        }
        // Debug builds add a second item that opens the test environment menu.
        if (DebugHelper.isDebug()) {
            menu.add("调试").setOnMenuItemClickListener { menuItem ->
                var menuThunder: Thunder? = thunder
                if (menuThunder != null) {
                    val types: Array<Class<*>?> = arrayOf<Class<*>?>(LoginAuthActivity::class.java, MenuItem::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(this, menuItem), types, null, menuThunder, true, 430)) {
                        return@setOnMenuItemClickListener ThunderUtil.drop(arrayOf<Any?>(this, menuItem), types, null, thunder, true, 430) as Boolean
                    }
                }
                ThunderUtil.canTrace(430)
                TestEnvHelper.showDebugMenu(this)
                true
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun loginWithToken(token: String): Unit {
        var t: Thunder? = thunder
        if (t != null) {
            val types: Array<Class<*>?> = arrayOf<Class<*>?>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(token), types, this, t, false, 421)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(token), types, this, thunder, false, 421)
                return
            }
        }
        ThunderUtil.canTrace(421)
        // Request body for channel_token_login: the device id, the channel token, a fixed type of
        // 3, the device token only when one is available, and the app environment name as
        // app_type.
        val params: HashMap<String, String> = HashMap()
        var key: String = "device_id"
        var value: String = DeviceInfo.getDeviceId(getContext())
        params.put(key, value)
        key = "token"
        value = token
        params.put(key, value)
        key = "type"
        value = "3"
        params.put(key, value)
        val deviceToken: String? = DeviceTokenHelper.deviceToken()
        if (!TextUtils.isEmpty(deviceToken)) {
            params.put("device_token", deviceToken!!)
        }
        val appType: String = AppEnvironment.instance().getName()
        params.put("app_type", appType)
        // HttpCallback gets this activity and a loading message. On success, the server response
        // goes to LoginApi.requestLogin wrapped in a LoginApiCallback with the outer activity; on
        // failure, onLoginError runs.
        ConfigManager.instance().httpClient.post("channel_token_login", params, object : HttpCallback(this, "登录中...") {
            @SuppressLint("JSONGetValueError") override fun onSuccess(response: JSONObject): Unit {
                var callbackThunder: Thunder? = thunder
                if (callbackThunder != null) {
                    val types: Array<Class<*>?> = arrayOf<Class<*>?>(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(response), types, this, callbackThunder, false, 431)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(response), types, this, thunder, false, 431)
                        return
                    }
                }
                ThunderUtil.canTrace(431)
                LoginApi.requestLogin(getProductFactory(), LoginApiCallback(this@LoginAuthActivity, response))
            }

            override fun onError(errorInfo: ErrorInfo): Unit {
                var callbackThunder: Thunder? = thunder
                if (callbackThunder != null) {
                    val types: Array<Class<*>?> = arrayOf<Class<*>?>(ErrorInfo::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(errorInfo), types, this, callbackThunder, false, 432)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(errorInfo), types, this, thunder, false, 432)
                        return
                    }
                }
                ThunderUtil.canTrace(432)
                onLoginError(errorInfo)
            }
        })
    }

    private fun handleLoginIntent(loginIntent: Intent): Unit {
        var t: Thunder? = thunder
        if (t != null) {
            val types: Array<Class<*>?> = arrayOf<Class<*>?>(Intent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(loginIntent), types, this, t, false, 420)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(loginIntent), types, this, thunder, false, 420)
                return
            }
        }
        ThunderUtil.canTrace(420)
        // The channel app's reply is read from the cbgToken extra. Example: with cbgToken set and
        // a callback held, the result is callback.onResult(true, {token}) and finish; with nothing
        // pending, the token goes to loginWithToken for a server login instead.
        val token: String? = loginIntent.getStringExtra("cbgToken")
        if (!TextUtils.isEmpty(token)) {
            val event: LogEvent = LogEvent("misc", "", true)
            event.addParam("misc_type", "channel_cbg_log")
            event.addParam("channel_login_desc", "login by token")
            ClickTracker.instance().report(event)
            // When only the React state makes this true, there is no callback to receive the
            // token, and the activity still finishes without a server login.
            if (hasPendingCallback()) {
                LogHelper.d(TAG, "tokenCallback-->")
                if (callback != null) {
                    val json: JSONObject = JSONObject()
                    json.put("token", token)
                    callback?.onResult(true, json)
                }
                callback = null
                finish()
            } else {
                // isEmpty returned false just above, so token is non-null at this point.
                loginWithToken(token!!)
            }
        } else {
            // No token: a held callback gets a failed result once and is released; the listener is
            // not told.
            LogHelper.d(TAG, "tokenCallback-->empty")
            if (callback != null) {
                callback?.onResult(false, JSONObject())
                callback = null
            }
        }
    }

    /**
     * The same intent handling as in onCreate runs when an existing instance receives the intent.
     * Afterwards, the activity closes if a callback is still held or React state is running.
     * Example: a tokenless reply with a callback held clears callback in handleLoginIntent, so the
     * activity then stays open unless React state is running.
     */
    override fun onNewIntent(intent: Intent): Unit {
        var t: Thunder? = thunder
        if (t != null) {
            val types: Array<Class<*>?> = arrayOf<Class<*>?>(Intent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(intent), types, this, t, false, 419)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(intent), types, this, thunder, false, 419)
                return
            }
        }
        ThunderUtil.canTrace(419)
        super.onNewIntent(intent)
        LogHelper.d(TAG, "onNewIntent-->" + intent)
        handleLoginIntent(intent)
        if (hasPendingCallback()) {
            finish()
        }
    }

    public companion object {
        private val TAG: String = "LoginAuthActivity"
        /**
         * Static weak handoff from the companion's start methods to the next activity instance. A
         * weak reference does not keep the object alive, so the caller must hold its listener
         * itself; the callback is additionally pinned by ParamCache.
         */
        private var cachedListener: WeakReference<AuthListener>? = null
        private var cachedCallback: WeakReference<ResultCallback<JSONObject?>?>? = null
        // Hot-patch hook: when set, a patched implementation may replace a method
        @JvmField
        public var thunder: Thunder? = null

        /**
         * Overwrites any earlier parked listener; the previous one is simply dropped.
         */
        private fun saveListener(listener: AuthListener): Unit {
            var t: Thunder? = thunder
            if (t != null) {
                val types: Array<Class<*>?> = arrayOf<Class<*>?>(AuthListener::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(listener), types, this, t, false, 440)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(listener), types, this, thunder, false, 440)
                    return
                }
            }
            ThunderUtil.canTrace(440)
            cachedListener = WeakReference(listener)
        }

        /**
         * Does not open this activity itself: it stores the callback and launches either
         * FakeGameAuthActivity or the channel client. On the real path, the return intent built in
         * launchChannelAuth names this activity.
         */
        public fun start(activity: Context, callback: ResultCallback<JSONObject?>?, fakeGame: Boolean): Unit {
            var t: Thunder? = thunder
            if (t != null) {
                val types: Array<Class<*>?> = arrayOf<Class<*>?>(Context::class.java, ResultCallback::class.java, Boolean::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(arrayOf<Any?>(activity, callback, fakeGame), types, this, t, false, 441)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(activity, callback, fakeGame), types, this, thunder, false, 441)
                    return
                }
            }
            ThunderUtil.canTrace(441)
            // A previous callback that is still alive is removed from ParamCache by value before
            // the new one replaces it, so the cache does not keep the older one pinned alongside
            // the new one.
            val old: WeakReference<ResultCallback<JSONObject?>?>? = cachedCallback
            if (old != null) {
                val oldCallback: ResultCallback<JSONObject?>? = old.get()
                if (oldCallback != null) {
                    ParamCache.removeByValue(oldCallback)
                }
            }
            cachedCallback = WeakReference<ResultCallback<JSONObject?>?>(callback)
            // The cache holds the callback strongly while the user is in the channel app.
            ParamCache.putWithExpiry(callback, 30 * 60 * 1000L, ParamCache.generateKey())
            // fakeGame selects the debug fake client; otherwise authorization uses the product
            // returned by ProductFactory.getCurrent().
            if (fakeGame) {
                startFakeGameActivity(activity)
            } else {
                startAuthByProduct(activity, ProductFactory.getCurrent())
            }
        }

        /**
         * Listener flow: the listener is parked weakly and this activity is started. It builds its
         * visible page unless a callback is held or React state is running.
         */
        public fun startWithListener(activity: Context, listener: AuthListener): Unit {
            var t: Thunder? = thunder
            if (t != null) {
                val types: Array<Class<*>?> = arrayOf<Class<*>?>(Context::class.java, AuthListener::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(activity, listener), types, this, t, false, 442)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(activity, listener), types, this, thunder, false, 442)
                    return
                }
            }
            ThunderUtil.canTrace(442)
            saveListener(listener)
            activity.startActivity(Intent(activity, LoginAuthActivity::class.java))
        }

        private fun startFakeGameActivity(context: Context): Unit {
            var t: Thunder? = thunder
            if (t != null) {
                val types: Array<Class<*>?> = arrayOf<Class<*>?>(Context::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(context), types, this, t, false, 435)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(context), types, this, thunder, false, 435)
                    return
                }
            }
            ThunderUtil.canTrace(435)
            val intent: Intent = Intent(context, FakeGameAuthActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Thin wrapper that passes through its own hook before delegating to launchAuthByPackage.
         */
        private fun startAuthByProduct(context: Context, product: ProductFactory): Unit {
            var t: Thunder? = thunder
            if (t != null) {
                val types: Array<Class<*>?> = arrayOf<Class<*>?>(Context::class.java, ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(context, product), types, this, t, false, 437)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(context, product), types, this, thunder, false, 437)
                    return
                }
            }
            ThunderUtil.canTrace(437)
            launchAuthByPackage(context, product)
        }

        /**
         * Resolves the channel package for the product. A null package shows a parameter-error
         * toast and stops, an installed package goes to launchChannelAuth, and a missing one goes
         * to the install dialog.
         */
        private fun launchAuthByPackage(context: Context, product: ProductFactory): Unit {
            var t: Thunder? = thunder
            if (t != null) {
                val types: Array<Class<*>?> = arrayOf<Class<*>?>(Context::class.java, ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(context, product), types, this, t, false, 436)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(context, product), types, this, thunder, false, 436)
                    return
                }
            }
            ThunderUtil.canTrace(436)
            val packageName: String? = ChannelAuthConfig.packageName(product)
            if (packageName == null) {
                ToastUtil.showToast(context, "游戏客户端参数错误")
                return
            }
            if (PackageUtil.isInstalled(context, packageName)) {
                launchChannelAuth(packageName, context, product)
            } else {
                showInstallDialog(context, product)
            }
        }

        /**
         * With no download URL, only an informational message with a dismiss button is shown.
         * Otherwise the positive button hands the URL to GameClientLauncher.launch and the
         * negative button just dismisses.
         */
        private fun showInstallDialog(context: Context, product: ProductFactory): Unit {
            var t: Thunder? = thunder
            if (t != null) {
                val types: Array<Class<*>?> = arrayOf<Class<*>?>(Context::class.java, ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(context, product), types, this, t, false, 439)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(context, product), types, this, thunder, false, 439)
                    return
                }
            }
            ThunderUtil.canTrace(439)
            val downloadUrl: String? = ChannelAuthConfig.downloadUrl(product)
            if (TextUtils.isEmpty(downloadUrl)) {
                ConfirmDialogs.showMessage(context, "提示", "授权登录需要使用最新版渠道游戏客户端", "暂不")
            } else {
                ConfirmDialogs.builder(context).setTitle("提示").setMessage("授权登录需要使用最新版渠道游戏客户端").setNegativeButton("暂不", null).setPositiveButton("前往获取") { dialog, which ->
                    var dialogThunder: Thunder? = thunder
                    if (dialogThunder != null) {
                        val types: Array<Class<*>?> = arrayOf<Class<*>?>(Context::class.java, String::class.java, DialogInterface::class.java, Int::class.javaPrimitiveType)
                        if (ThunderUtil.canDrop(arrayOf<Any?>(context, downloadUrl, dialog, which), types, null, dialogThunder, true, 443)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(context, downloadUrl, dialog, which), types, null, thunder, true, 443)
                            return@setPositiveButton
                        }
                    }
                    ThunderUtil.canTrace(443)
                    GameClientLauncher.launch(context, downloadUrl)
                }.create().show()
            }
        }

        /**
         * Public entry that repeats the install check, because callers can reach it without
         * launchAuthByPackage. Each failure path reports a channel_cbg_log event, then stops if
         * TestEnvHelper.handleTestEnv returns true, and otherwise falls back to the install
         * dialog.
         */
        public fun launchChannelAuth(packageName: String, context: Context, mProductFactory: ProductFactory): Unit {
            var t: Thunder? = thunder
            if (t != null) {
                val types: Array<Class<*>?> = arrayOf<Class<*>?>(String::class.java, Context::class.java, ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(packageName, context, mProductFactory), types, this, t, false, 438)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(packageName, context, mProductFactory), types, this, thunder, false, 438)
                    return
                }
            }
            ThunderUtil.canTrace(438)
            if (!PackageUtil.isInstalled(context, packageName)) {
                val event: LogEvent = LogEvent("misc", "", true)
                event.addParam("misc_type", "channel_cbg_log")
                event.addParam("channel_login_desc", "没有安装对应包体 ：" + packageName)
                ClickTracker.instance().report(event)
                if (TestEnvHelper.handleTestEnv(context, "测试环境:没有安装对应包体 ：" + packageName)) {
                    return
                }
                showInstallDialog(context, mProductFactory)
                return
            }
            try {
                // Version gate: only a positive minVersionCode is enforced, and only an installed
                // versionCode from 1 to minVersionCode - 1 counts as too old. Example: with a
                // minimum of 120, version 119 is rejected, 120 passes, and a versionCode of 0 or
                // below is outside the range and passes. A minimum of exactly 0 only logs; a
                // negative one skips the gate without logging.
                val minVersionCode: Int = ChannelAuthConfig.minVersionCode(mProductFactory)
                if (minVersionCode > 0) {
                    val versionCode: Int = PackageUtil.getVersionCode(context, packageName)
                    if (versionCode in 1..minVersionCode - 1) {
                        val event: LogEvent = LogEvent("misc", "", true)
                        event.addParam("misc_type", "channel_cbg_log")
                        event.addParam("channel_login_desc", "获取versionCode小于配置版本")
                        event.addParam("installed_game_version", versionCode.toString())
                        event.addParam("minVersionCode_game_version", minVersionCode.toString())
                        ClickTracker.instance().report(event)
                        if (TestEnvHelper.handleTestEnv(context, "测试环境:没有安装对应包体版本 ：" + versionCode)) {
                            return
                        }
                        showInstallDialog(context, mProductFactory)
                        return
                    }
                } else if (minVersionCode == 0) {
                    val event: LogEvent = LogEvent("misc", "", true)
                    event.addParam("misc_type", "channel_cbg_log")
                    event.addParam("channel_login_desc", "获取minVersionCode为0")
                    ClickTracker.instance().report(event)
                }
            } catch (e: Exception) {
                val event: LogEvent = LogEvent("misc", "", true)
                event.addParam("misc_type", "channel_cbg_log")
                event.addParam("channel_login_desc", "crash")
                event.addParam("exception", e.toString())
                ClickTracker.instance().report(event)
                CrashReporter.report(e)
            }
            try {
                // Explicit intent to the fixed ChannelAuthActivity class inside the channel
                // package. The cbgCbIntent extra holds, as a URI string from toUri(0), an intent
                // that names LoginAuthActivity in this app.
                var intent: Intent = Intent()
                intent.setClassName(packageName, "com.netease.ntunisdk.activity.ChannelAuthActivity")
                var uriIntent: Intent = Intent()
                uriIntent.setClass(context, LoginAuthActivity::class.java)
                intent.putExtra("cbgCbIntent", uriIntent.toUri(0))
                context.startActivity(intent)
            } catch (e: Throwable) {
                val event: LogEvent = LogEvent("misc", "", true)
                event.addParam("misc_type", "channel_cbg_log")
                event.addParam("channel_login_desc", "crash")
                event.addParam("exception", e.toString())
                ClickTracker.instance().report(event)
                CrashReporter.report(e)
                if (TestEnvHelper.handleTestEnv(context, "测试环境:报错 ：" + e.message)) {
                    return
                }
                showInstallDialog(context, mProductFactory)
            }
        }
    }
}
