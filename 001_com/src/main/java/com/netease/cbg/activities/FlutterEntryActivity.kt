/*
 * Hosts a Flutter screen inside an Android activity that also supports swipe-back and reacts to
 * game-switch broadcasts. Every method first checks thunderRedirect: when it is set and
 * ThunderUtil.canDrop accepts the call, ThunderUtil handles the call instead. Otherwise
 * ThunderUtil.canTrace runs, then the normal body. The activity creates the swipe helper and
 * registers the broadcast receiver in onCreate, uses the helper again in onPostCreate, and
 * unregisters the receiver in onDestroy. Once the Flutter UI has been drawn, it pushes the initial
 * route taken from the launch intent.
 */
package com.netease.cbg.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.netease.cbg.autoissue.IssueWaiter
import com.netease.cbg.autoissue.OnActivityResultCallback
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.AccountUtil
import com.netease.cbg.fastflutter.FastFlutterActivity
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.ActivityHelper
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.swipe.SwipeBackLayout
import com.netease.cbgbase.common.ActivityStack
import com.netease.loginapi.AutoIssueSwitch
import com.netease.loginapi.BroadcastActions
import com.netease.loginapi.BroadcastUtil
import com.netease.loginapi.FlutterEngineManager
import com.netease.loginapi.FlutterEngineState
import com.netease.loginapi.PageTracker
import com.netease.loginapi.SwipeBackActivityHelper
import com.netease.xyqcbg.activities.HomeActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineGroup

class FlutterEntryActivity : FastFlutterActivity() {
    /**
     * Reacts only to SWITCH_GAME broadcasts that arrive while the activity is not finishing. If an
     * account is available for the current product, it records a success event; otherwise it
     * closes this screen.
     */
    private val switchGameReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The receiver's own redirect field. It shadows the companion's thunderRedirect inside
        // onReceive, so the check on the next line reads this field and not the activity-wide one.
        var thunderRedirect: Thunder? = null

        override fun onReceive(context: Context, intent: Intent) {
            thunderRedirect?.takeIf { ThunderUtil.canDrop(arrayOf(context, intent), arrayOf(Context::class.java, Intent::class.java), this, it, false, 13492) }
                ?.let { ThunderUtil.dropVoid(arrayOf(context, intent), arrayOf(Context::class.java, Intent::class.java), this, thunderRedirect, false, 13492) }
                ?: run { ThunderUtil.canTrace(13492)
                    if (!isFinishing && !TextUtils.isEmpty(intent.action) && TextUtils.equals(intent.action, BroadcastActions.SWITCH_GAME)) {
                        if (AccountManager.getInstance().isAvailable(AccountUtil.getCurrentProduct())) {
                            BikeHelper.instance.trackEvent("switch_game_success_event", null)
                            // Only a deep stack resets navigation. With 4 stacked activities, the
                            // home screen and the message category screen are opened. With 3 or
                            // fewer, only the tracking event is sent.
                            if (ActivityStack.getInstance().size() > 3) {
                                HomeActivity.Companion.start(context)
                                MessageCategoryActivity.openMessageCategoryActivity(context)
                            }
                        } else {
                            // No usable account for the product being switched to, so this Flutter
                            // screen is closed.
                            finish()
                        }
                    } }
        }
    }

    /**
     * Stays null until onCreate builds it. Methods that use it with !! throw if they are called
     * before onCreate.
     */
    private var swipeHelper: SwipeBackActivityHelper? = null
    private fun registerSwitchReceiver() {
        thunderRedirect?.takeIf { ThunderUtil.canDrop(arrayOf(), null, this, it, false, 13484) }
            ?.let { ThunderUtil.dropVoid(arrayOf(), null, this, thunderRedirect, false, 13484) }
            ?: run { ThunderUtil.canTrace(13484)
                // Registered on every onCreate and matched by the unregister call in onDestroy, so
                // one receiver is live per activity instance.
                BroadcastUtil.register(context, switchGameReceiver, BroadcastActions.SWITCH_GAME) }
    }

    /**
     * Reads the layout through swipeHelper. This is only valid after onCreate has created the
     * helper.
     */
    fun getSwipeBackLayout(): SwipeBackLayout = thunderRedirect?.takeIf { ThunderUtil.canDrop(arrayOf(), null, this, it, false, 13490) }
        ?.let { ThunderUtil.drop(arrayOf(), null, this, thunderRedirect, false, 13490) as SwipeBackLayout }
    ?: run { ThunderUtil.canTrace(13490)
        swipeHelper!!.swipeBackLayout }

    /**
     * Adds nothing to the default engine setup; it only offers the redirect point.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) = thunderRedirect?.takeIf { ThunderUtil.canDrop(arrayOf(flutterEngine), arrayOf(FlutterEngine::class.java), this, it, false, 13487) }
        ?.let { ThunderUtil.dropVoid(arrayOf(flutterEngine), arrayOf(FlutterEngine::class.java), this, thunderRedirect, false, 13487) }
    ?: run { ThunderUtil.canTrace(13487)
        super.configureFlutterEngine(flutterEngine) }

    /**
     * Turns the swipe-back gesture on or off through the helper's layout. It has the same
     * precondition as getSwipeBackLayout.
     */
    fun setSwipeEnabled(enable: Boolean) {
        thunderRedirect?.takeIf { ThunderUtil.canDrop(arrayOf(enable), arrayOf(Boolean::class.javaPrimitiveType), this, it, false, 13491) }
                ?.let { ThunderUtil.dropVoid(arrayOf(enable), arrayOf(Boolean::class.javaPrimitiveType), this, thunderRedirect, false, 13491) }
                ?: run { ThunderUtil.canTrace(13491)
                    getSwipeBackLayout().setEnableGesture(enable) }
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        thunderRedirect?.takeIf { ThunderUtil.canDrop(arrayOf(requestCode, resultCode, data), arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java), this, it, false, 13488) }
            ?.let { ThunderUtil.dropVoid(arrayOf(requestCode, resultCode, data), arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java), this, thunderRedirect, false, 13488) }
                ?: run { ThunderUtil.canTrace(13488)
                    // For request codes 30600 and 30601, when AutoIssueSwitch is enabled, the
                    // shared IssueWaiter callback sees the result first if one is set. The
                    // superclass receives every result whatever the code.
                    if ((requestCode == 30600 || requestCode == 30601) && AutoIssueSwitch.isEnabled()) {
                        val globalCallBack: OnActivityResultCallback? = IssueWaiter.globalCallBack
                        if (globalCallBack != null) {
                            globalCallBack.onActivityResult(data, resultCode, requestCode)
                        }
                    }
                    super.onActivityResult(requestCode, resultCode, data) }
    }

    /**
     * The order matters here. The superclass is created first. The swipe helper must exist before
     * onPostCreate calls it. The receiver is registered before any broadcast can arrive.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        thunderRedirect?.takeIf { ThunderUtil.canDrop(arrayOf(savedInstanceState), arrayOf(Bundle::class.java), this, it, false, 13482) }
            ?.let { ThunderUtil.dropVoid(arrayOf(savedInstanceState), arrayOf(Bundle::class.java), this, thunderRedirect, false, 13482) }
                ?: run { ThunderUtil.canTrace(13482)
                    LogHelper.info("time_log", "onCreate- time-> " + System.currentTimeMillis())
                    super.onCreate(savedInstanceState)
                    ActivityHelper.initActivity(this)
                    this.swipeHelper = SwipeBackActivityHelper(this)
                    swipeHelper!!.onActivityCreate()
                    // Makes the status bar transparent and sets the light-status-bar flag, which
                    // asks for dark icons over light Flutter content.
                    this.window.statusBarColor = Color.TRANSPARENT
                    val decorView: View = this.window.decorView
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    this.registerSwitchReceiver()
                    // page_id is optional. Page tracking starts only when the extra is present and
                    // non-empty.
                    val pageId: String? = this.intent.getStringExtra("page_id")
                    if (!TextUtils.isEmpty(pageId)) {
                        PageTracker.getInstance().enterPage(this, pageId)
                    } }
    }

    /**
     * The receiver is unregistered after the superclass teardown. It was registered with the field
     * instance, so the same object is passed here.
     */
    protected override fun onDestroy() {
        thunderRedirect?.takeIf { ThunderUtil.canDrop(arrayOf(), null, this, it, false, 13483) }
            ?.let { ThunderUtil.dropVoid(arrayOf(), null, this, thunderRedirect, false, 13483) }
        ?: run { ThunderUtil.canTrace(13483)
            super.onDestroy()
            BroadcastUtil.unregister(this, switchGameReceiver) }
    }

    /**
     * Waits for the first Flutter frame before navigating. initialRoute stays null when the
     * intent, its extras or the "initial_route" key is missing, and that null is still passed to
     * pushRoute.
     */
    override fun onFlutterUiDisplayed() {
        thunderRedirect?.takeIf { ThunderUtil.canDrop(arrayOf(), null, this, it, false, 13485) }
            ?.let { ThunderUtil.dropVoid(arrayOf(), null, this, thunderRedirect, false, 13485) }
                ?: run { ThunderUtil.canTrace(13485)
                    super.onFlutterUiDisplayed()
                    val launchIntent: Intent? = this.intent
                    var initialRoute: String? = null
                    if (launchIntent != null) {
                        val extras: Bundle? = launchIntent.getExtras()
                        if (extras != null) {
                            initialRoute = extras.getString("initial_route")
                        }
                    }

                    flutterBoostInstance().pushRoute(initialRoute) }
    }

    /**
     * Completes the swipe setup that onCreate started; swipeHelper must already be non-null.
     */
    protected override fun onPostCreate(savedInstanceState: Bundle?) {
        thunderRedirect?.takeIf { ThunderUtil.canDrop(arrayOf(savedInstanceState), arrayOf(Bundle::class.java), this, it, false, 13489) }
            ?.let { ThunderUtil.dropVoid(arrayOf(savedInstanceState), arrayOf(Bundle::class.java), this, thunderRedirect, false, 13489) }
                ?: run { ThunderUtil.canTrace(13489)
                    super.onPostCreate(savedInstanceState)
                    swipeHelper!!.onPostCreate() }
    }

    /**
     * In the redirect branch, the return exits the function with ThunderUtil's engine. In the
     * normal path, a new FlutterEngineGroup built on this activity is installed whenever
     * FlutterEngineState reports not ready. This happens before the superclass supplies the
     * engine, so every call made while not ready replaces the group.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        thunderRedirect?.takeIf { ThunderUtil.canDrop(arrayOf(context), arrayOf(Context::class.java), this, it, false, 13486) }
            ?.let { return ThunderUtil.drop(arrayOf(context), arrayOf(Context::class.java), this, thunderRedirect, false, 13486) as FlutterEngine? }
        ThunderUtil.canTrace(13486)
        if (!FlutterEngineState.isReady()) {
            FlutterEngineManager.instance.setEngineGroup(FlutterEngineGroup(this))
        }
        return super.provideFlutterEngine(context)
    }

    companion object {
        // Hot-patch hook: when set, ThunderUtil may replace the method bodies above.
        @JvmField
        var thunderRedirect: Thunder? = null
    }
}
