/*
 * Keeps a list of resource handlers and drives their update checks and resource application from
 * activity events. initialize registers an activity lifecycle callback and a top-activity
 * listener, then adds the global handler and, when React is enabled, the bundle handler. When an
 * activity resumes or the top activity changes, the listeners set homeVisible. Depending on the
 * screen, they then call notifyResumed to apply downloaded resources, notifyHandlers to ask each
 * handler for an update check, or checkUpdateForFunctionAndProductResource. That last method also
 * refreshes function config and product resources in a background coroutine.
 */
package com.netease.cbg.config

import android.app.Activity
import android.app.Application
import com.netease.cbg.activities.AutoTopicActivity
import com.netease.cbg.activities.EquipListActivity
import com.netease.cbg.activities.NewMainActivity
import com.netease.cbg.activities.ProductMainActivity
import com.netease.cbg.common.ActivityMonitor
import com.netease.cbg.common.DebugHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.react.CbgReactStateHelper
import com.netease.cbg.react.activity.CbgReactHomeActivity
import com.netease.cbg.react.config.BundleResourceHandler
import com.netease.cbgbase.common.ActivityLifecycleCallbacksAdapter
import com.netease.xyqcbg.activities.HomeActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 资源管理类，负责管理各资源处理器的更新检查。
 *
 * @see ResourceHandler
 * @see GlobalResourceHandler
 * @see com.netease.cbg.react.config.BundleResourceHandler
 * @see FunctionConfigManager
 * @see ProductResourceHandler
 */
object CbgAllResourceManager {
    /**
     * Copy-on-write, so the loops in notifyHandlers and notifyResumed walk a snapshot, and an add
     * from another thread during a loop throws no ConcurrentModificationException.
     */
    private val resourceHandlers: CopyOnWriteArrayList<ResourceHandler> =
        CopyOnWriteArrayList<ResourceHandler>()

    /**
     * True while the top or last resumed activity is HomeActivity, CbgReactHomeActivity,
     * NewMainActivity or ProductMainActivity.
     */
    var homeVisible: Boolean = false
        /**
         * Only the two listener classes below write this, so outside code can read it but not set
         * it.
         */
        private set

    /**
     * 初始化资源管理
     *
     * 1.注册资源处理器；
     * 2.监听 Activity 生命周期，进入首页时检查资源更新；
     * 3.监听顶部 Activity 变化，处于首页时检查资源更新；
     */
    fun initialize(context: Application) {
        val thunder = thunder
        // When a Thunder is set and canDrop accepts this call with its argument and id 556,
        // dropVoid handles it and none of the registration below runs.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(
                    context
                ), arrayOf<Class<*>>(
                    Application::class.java
                ), this, thunder, false, 556
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(
                    context
                ), arrayOf<Class<*>>(
                    Application::class.java
                ), this, CbgAllResourceManager.thunder, false, 556
            )
            return
        }
        ThunderUtil.canTrace(556)
        // Each call registers another callback and listener and adds GlobalResourceHandler again,
        // so initialize is meant to run once per Application.
        context.registerActivityLifecycleCallbacks(ActivityResumeCallback())
        ActivityMonitor.addListener(TopActivityListener())
        addResourceHandler(GlobalResourceHandler)

        // BundleResourceHandler is added only if React is enabled at this moment;
        // registerReactHandler repeats the same check and does not look for an earlier add.
        if (CbgReactStateHelper.isEnabled()) {
            addResourceHandler(BundleResourceHandler)
        }
    }

    /**
     * 注册 React Native 资源处理器
     */
    fun registerReactHandler() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(), null, this, thunder, false, 557
            )
        ) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, CbgAllResourceManager.thunder, false, 557)
            return
        }
        ThunderUtil.canTrace(557)
        if (CbgReactStateHelper.isEnabled()) {
            addResourceHandler(BundleResourceHandler)
        }
    }

    /**
     * 通知所有注册的资源处理器
     *
     * @param force 是否强制更新
     */
    private fun notifyHandlers(force: Boolean = false) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(
                    force
                ),
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                this,
                thunder,
                false,
                561
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(
                    force
                ),
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                this,
                thunder,
                false,
                561
            )
            return
        }
        ThunderUtil.canTrace(561)
        // Handlers are asked in the order they were added; onActivityResumed calls this with the
        // default force of false.
        for (handler in resourceHandlers) {
            handler.checkUpdate(force)
        }
    }

    /**
     * 通知所有注册的资源处理器应用已下载的资源
     */
    fun notifyResumed() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(), null, this, thunder, false, 562
            )
        ) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, CbgAllResourceManager.thunder, false, 562)
            return
        }
        ThunderUtil.canTrace(562)
        // Only applies what each handler already holds; no new check starts here, and pending
        // function config updates are applied afterwards.
        for (handler in resourceHandlers) {
            handler.applyDownloadedResources()
        }
        FunctionConfigManager.applyPendingUpdates(false)
    }

    /**
     * 检查所有注册的资源处理器的更新
     *
     * 包括功能配置和产品资源的更新。
     *
     * @param forceUpdate 是否强制更新，默认为 false
     */
    fun checkUpdateForFunctionAndProductResource(forceUpdate: Boolean = false) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(
                    forceUpdate
                ),
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                this,
                thunder,
                false,
                558
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(
                    forceUpdate
                ),
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                this,
                thunder,
                false,
                558
            )
            return
        }
        ThunderUtil.canTrace(558)
        // The handlers' checks are started synchronously on the calling thread, before the
        // coroutine is launched.
        notifyHandlers(forceUpdate)
        // GlobalScope ties this work to no activity lifecycle, so it keeps running after the
        // screen that triggered it is gone. Inside it the three calls run one after another, so
        // applyResource is called only after the product check call returns.
        GlobalScope.launch {
            FunctionConfigManager.refresh(forceUpdate)
            ProductResourceHandler
                .checkProductResourceUpdate(force = forceUpdate)
            // The game's files just downloaded go in place here, off the main thread, whose
            // HTTP callbacks a check still running may wait for.
            ProductResourceHandler.applyResource(immediately = true)
        }
    }

    /**
     * 添加资源处理器
     *
     * @param resourceHandler 资源处理器
     */
    fun addResourceHandler(resourceHandler: ResourceHandler) {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(
                    resourceHandler
                ),
                arrayOf<Class<*>>(ResourceHandler::class.java),
                this,
                thunder,
                false,
                559
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(
                    resourceHandler
                ),
                arrayOf<Class<*>>(ResourceHandler::class.java),
                this,
                CbgAllResourceManager.thunder,
                false,
                559
            )
            return
        }
        ThunderUtil.canTrace(559)
        // There is no duplicate check: a handler added twice gets checkUpdate and
        // applyDownloadedResources twice per event.
        resourceHandlers.add(resourceHandler)
    }

    /**
     * Activity 生命周期回调
     */
    private class ActivityResumeCallback internal constructor() : ActivityLifecycleCallbacksAdapter() {
        override fun onActivityResumed(activity: Activity) {
            // Inside this nested class, thunder resolves to its own companion field, not to the
            // manager's.
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any>(
                        activity
                    ),
                    arrayOf<Class<*>>(Activity::class.java),
                    this,
                    thunder,
                    false,
                    563
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(activity),
                    arrayOf<Class<*>>(Activity::class.java),
                    this,
                    thunder,
                    false,
                    563
                )
                return
            }
            ThunderUtil.canTrace(563)

            // Reset first so that any activity outside the home screens tested below leaves
            // homeVisible false.
            homeVisible = false

            // List and topic screens only apply downloaded resources and start no update check.
            if (activity is EquipListActivity
                || activity is AutoTopicActivity
            ) {
                notifyResumed()
                return
            }

            // HomeActivity applies resources and then asks the handlers for a non-forced check,
            // but does not refresh function config or product resources.
            if (activity is HomeActivity) {
                homeVisible = true
                // 进入首页主动检查更新
                notifyResumed()
                notifyHandlers()
                return
            }
            // React home runs the full non-forced check without first applying downloaded
            // resources.
            if (activity is CbgReactHomeActivity) {
                homeVisible = true
                checkUpdateForFunctionAndProductResource()
                return
            }
            // Example: resuming ProductMainActivity sets homeVisible, applies downloaded resources
            // and then launches the full non-forced check.
            if (activity is NewMainActivity || activity is ProductMainActivity) {
                homeVisible = true
                notifyResumed()
                checkUpdateForFunctionAndProductResource()
            }
        }

        /**
         * A Thunder slot for this callback class alone, separate from the manager's and the
         * listener's.
         */
        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    private class TopActivityListener internal constructor() : ActivityMonitor.Listener {
        override fun onTopActivityChanged(topActivity: Activity) {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any>(
                        topActivity
                    ),
                    arrayOf<Class<*>>(Activity::class.java),
                    this,
                    thunder,
                    false,
                    564
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(topActivity),
                    arrayOf<Class<*>>(Activity::class.java),
                    this,
                    thunder,
                    false,
                    564
                )
                return
            }
            ThunderUtil.canTrace(564)
            // True only for the four home screens; any other top activity clears it.
            homeVisible = (topActivity is HomeActivity
                    || topActivity is CbgReactHomeActivity
                    || topActivity is NewMainActivity || topActivity is ProductMainActivity)

            // Example: in a non-debug build force is true, so a home screen reaching the top
            // forces the update; in debug mode the check is not forced.
            val force = !DebugHelper.isDebugMode()

            if (homeVisible) {
                // HomeActivity notifies handlers only. The other home screens also refresh
                // function config and product resources.
                if (topActivity is HomeActivity) {
                    notifyHandlers(force)
                } else {
                    checkUpdateForFunctionAndProductResource(force)
                }
            }
        }

        /**
         * Besides the ThunderUtil hand-off and tracing, a last-activity change triggers no
         * resource work.
         */
        override fun onLastActivityChanged(lastActivity: Activity) {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any>(
                        lastActivity
                    ),
                    arrayOf<Class<*>>(Activity::class.java),
                    this,
                    thunder,
                    false,
                    565
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(lastActivity),
                    arrayOf<Class<*>>(Activity::class.java),
                    this,
                    thunder,
                    false,
                    565
                )
                return
            }
            ThunderUtil.canTrace(565)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Read by the manager's own methods; the two nested classes read their own companion slots
     * instead.
     */
    @JvmField
    var thunder: Thunder? = null
}
