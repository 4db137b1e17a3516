/*
 * Maps string route keys to router handlers, plus one dispatch callback, on top of
 * RouterDispatcher, with all registration done in the init block when an instance is built. Each
 * handler block first reads its matching static Thunder field. When that field is non-null and
 * ThunderUtil.canDrop returns true, the block returns the result of ThunderUtil.drop, cast to
 * RouterHandler, in place of its usual handler. Otherwise it calls ThunderUtil.canTrace with the
 * block's own number and returns a newly built handler. The static fields are shared by every
 * instance, so a value set on one affects every dispatcher.
 */
package com.netease.cbg.react.xrouter

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.loginapi.CheckAppListInstallHandler
import com.netease.loginapi.DismissSvProgressHandler
import com.netease.loginapi.DismissVcHandler
import com.netease.loginapi.DispatchCallback
import com.netease.loginapi.DispatchInfo
import com.netease.loginapi.NativeRequestHandler
import com.netease.loginapi.OpenCcRoomHandler
import com.netease.loginapi.RnModuleState
import com.netease.loginapi.RouterHandler
import com.netease.loginapi.ShowSvProgressHandler
import com.netease.loginapi.ShowSvProgressWithNativeHandler
import com.netease.loginapi.StartAppHandler
import com.netease.loginapi.SvProgressIsVisibleHandler
import com.netease.loginapi.TraceSendHandler

class CommonRouterDispatcher() : RouterDispatcher() {   
    companion object {
        /**
         * Each field guards exactly one route, in registration order: thunder1 goes with
         * "network/netive_request" and thunder10 with "trace/send". While a field is null, its
         * block always builds its usual handler.
         */
        @JvmField var thunder1: Thunder? = null
        @JvmField var thunder2: Thunder? = null
        @JvmField var thunder3: Thunder? = null
        @JvmField var thunder4: Thunder? = null
        @JvmField var thunder5: Thunder? = null
        @JvmField var thunder6: Thunder? = null
        @JvmField var thunder7: Thunder? = null
        @JvmField var thunder8: Thunder? = null
        @JvmField var thunder9: Thunder? = null
        @JvmField var thunder10: Thunder? = null
    }
    /**
     * Ten handler routes are registered, then one callback route. Each handler block pairs one
     * thunder field with one number, and that number is used in canDrop, drop and canTrace alike.
     */
    init {
        //网络请求的路由
        registerHandler("network/netive_request"){
            // Copying the field into a local lets the null check smart-cast it to a non-null
            // Thunder for the canDrop call.
            val thunder = thunder1
            // The `as RouterHandler` cast throws if drop returns anything that is not a
            // RouterHandler, null included.
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9404)) return@registerHandler ThunderUtil.drop(
                    arrayOf<Any>(), null, this, thunder1, false, 9404) as RouterHandler
            // The return value of canTrace is ignored. This call is reached only after the drop
            // check has failed or been skipped.
            ThunderUtil.canTrace(9404)
            // A new NativeRequestHandler is built on every run of this block, so no handler state
            // is shared between runs.
            val xyRHandler = NativeRequestHandler()
            return@registerHandler xyRHandler
        }
        //关闭VC是的路由
        registerHandler("common/dismiss_vc"){
            val thunder = thunder2
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9405)) return@registerHandler ThunderUtil.drop(
                    arrayOf<Any>(), null, this, thunder2, false, 9405) as RouterHandler
            ThunderUtil.canTrace(9405)
            val xyRHandler = DismissVcHandler()
            return@registerHandler xyRHandler
        }
        //打开CC房间
        registerHandler("common/open_ccroom"){
            val thunder = thunder3
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9406)) return@registerHandler ThunderUtil.drop(
                    arrayOf<Any>(), null, this, thunder3, false, 9406) as RouterHandler
            ThunderUtil.canTrace(9406)
            val xyRHandler = OpenCcRoomHandler()
            return@registerHandler xyRHandler
        }
        //检查应用列表是否有应用安装
         registerHandler("common/check_app_list_install"){
             val thunder = thunder4
             if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9407)) return@registerHandler ThunderUtil.drop(
                     arrayOf<Any>(), null, this, thunder4, false, 9407) as RouterHandler
             ThunderUtil.canTrace(9407)
             val xyRHandler = CheckAppListInstallHandler()
             return@registerHandler xyRHandler
        }
        //跳转到APP
        registerHandler("common/start_app") {
            val thunder = thunder5
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9408)) return@registerHandler ThunderUtil.drop(
                    arrayOf<Any>(), null, this, thunder5, false, 9408) as RouterHandler
            ThunderUtil.canTrace(9408)
            val xyRHandler = StartAppHandler()
            return@registerHandler xyRHandler
        }
        //显示原生svProgress
        registerHandler("common/show_svprogress_with_native"){
            val thunder = thunder6
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9409)) return@registerHandler ThunderUtil.drop(
                    arrayOf<Any>(), null, this, thunder6, false, 9409) as RouterHandler
            ThunderUtil.canTrace(9409)
            val xyRHandler = ShowSvProgressWithNativeHandler()
            return@registerHandler xyRHandler
        }
        //显示svProgress
        registerHandler("common/show_svprogress"){
            val thunder = thunder7
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9410)) return@registerHandler ThunderUtil.drop(
                    arrayOf<Any>(), null, this, thunder7, false, 9410) as RouterHandler
            ThunderUtil.canTrace(9410)
            val xyRHandler = ShowSvProgressHandler()
            return@registerHandler xyRHandler
        }
        //关闭svProgress
        registerHandler("common/dismiss_svprogress") {
            val thunder = thunder8
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9411)) return@registerHandler ThunderUtil.drop(
                    arrayOf<Any>(), null, this, thunder8, false, 9411) as RouterHandler
            ThunderUtil.canTrace(9411)
            val xyRHandler = DismissSvProgressHandler()
            return@registerHandler xyRHandler
        }
        //svProgress是否可见
        registerHandler("common/svprogress_is_visiable") {
            val thunder = thunder9
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9412)) return@registerHandler ThunderUtil.drop(
                    arrayOf<Any>(), null, this, thunder9, false, 9412) as RouterHandler
            ThunderUtil.canTrace(9412)
            val xyRHandler = SvProgressIsVisibleHandler()
            return@registerHandler xyRHandler
        }

        //打点的路由
        registerHandler("trace/send") {
            // This is the last handler route, and it follows the same guard, trace and build steps
            // as the nine above it.
            val thunder = thunder10
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9413)) return@registerHandler ThunderUtil.drop(
                    arrayOf<Any>(), null, this, thunder10, false, 9413) as RouterHandler
            ThunderUtil.canTrace(9413)
            val xyRHandler = TraceSendHandler()
            return@registerHandler xyRHandler
        }

        // Unlike the handler routes, this key takes one RnModuleInit instance, built once here and
        // kept for the life of the dispatcher.
        registerCallback("common/rn_module_init", RnModuleInit())
    }

    /**
     * This callback has its own static thunder field, separate from thunder1 to thunder10, and
     * uses its own number.
     */
    class RnModuleInit() : DispatchCallback {
        companion object {
            @JvmField var thunder: Thunder? = null
        }
        override fun onDispatch(dispatchInfo: DispatchInfo) {
            val localThunder = thunder
            if (localThunder != null) {
                val parameterTypes = arrayOf<Class<*>>(DispatchInfo::class.java)
                // Unlike the handler blocks, this call passes the incoming dispatchInfo and its
                // DispatchInfo parameter type, so the drop path gets the real argument.
                if (ThunderUtil.canDrop(arrayOf<Any>(dispatchInfo), parameterTypes, this, localThunder, false, 9414)) {
                    // dropVoid returns nothing, and the early return skips the initialized flag
                    // below.
                    ThunderUtil.dropVoid(arrayOf<Any>(dispatchInfo), parameterTypes, this, thunder, false, 9414)
                    return
                }
            }
            // This line is reached when the thunder field is null or canDrop returns false.
            ThunderUtil.canTrace(9414)
            // The contents of dispatchInfo are never read: any dispatch to "common/rn_module_init"
            // sets the flag to true. Nothing in this class sets it back to false.
            RnModuleState.instance.setInitialized(true)
        }
    }
}
