/*
 * Keeps the last measured React root view size in pixels, starting from values stored in
 * ReactSetting and kept current by addLayoutListener, which writes every change back to those
 * settings. getRootHeightDp and getRootWidthDp turn that size into dp, falling back to the screen
 * size when the stored value is small. relayoutView forces an exact size onto a view through
 * React's UI block queue.
 */
package app.cache

import android.view.View
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIManagerModule
import com.netease.cbg.CbgApp
import com.netease.cbg.react.setting.ReactSetting
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.utils.DimensionUtil
import com.netease.cbgbase.utils.ScreenUtil

object ReactViewLayoutHelper {

    /**
     * Both fields start from the persisted settings and may be null; the getRoot methods
     * dereference them with !!, so a value must exist, either from settings or from a layout pass,
     * before those methods are called.
     */
    private var lastReactRootViewWidth: Int? = ReactSetting.getInstance().rootViewWidth().value()
    private var lastReactRootViewHeight: Int? = ReactSetting.getInstance().rootViewHeight().value()

    fun getRootHeightDp(): Float {
        val newScreenHeight = ScreenUtil.getScreenHeight(CbgApp.getContext())
        val statusBarHeight = ScreenUtil.getStatusBarHeight(CbgApp.getContext())
        // The stored height is used only if it exceeds a third of the screen height, using integer
        // division. For example, with a 2400 px screen the threshold is 800: a stored 1800 is
        // converted to dp, while a stored 600 falls back to 2400 plus the status bar height.
        return if (lastReactRootViewHeight!! > newScreenHeight / 3) {
            DimensionUtil.px2dp(
                CbgApp.getContext(),
                1.0f * lastReactRootViewHeight!!
            )
        } else {
            DimensionUtil.px2dp(
                CbgApp.getContext(),
                1.0f * newScreenHeight + statusBarHeight
            )
        }
    }

    fun getRootWidthDp(): Float {
        val newScreenWidth = ScreenUtil.getScreenWidth(CbgApp.getContext())
        // Same one-third rule as the height, but the fallback is the plain screen width with no
        // status bar added.
        return if (lastReactRootViewWidth!! > newScreenWidth / 3) {
            DimensionUtil.px2dp(
                CbgApp.getContext(),
                1.0f * lastReactRootViewWidth!!
            )
        } else {
            DimensionUtil.px2dp(CbgApp.getContext(), 1.0f * newScreenWidth)
        }
    }

    fun relayoutView(reactContext: ReactContext, targetView: View, width: Int, height: Int) {
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: return
        // The block is queued on the UIManagerModule and runs on the UI thread together with
        // React's pending native view operations, so the exact measure and layout are applied
        // alongside them.
        uiManager.addUIBlock { nativeViewHierarchyManager: NativeViewHierarchyManager? ->
            targetView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    width,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            // The view is placed at its parent's origin using the size just measured, which is the
            // exact width and height passed in.
            targetView.layout(0, 0, targetView.measuredWidth, targetView.measuredHeight)
        }
    }

    fun addLayoutListener(view: View, scence: String) {
        view.addOnLayoutChangeListener(fun(v,
                                           left,
                                           top,
                                           right,
                                           bottom,
                                           oldLeft,
                                           oldTop,
                                           oldRight,
                                           oldBottom) {
            LogHelper.d(
                "ReactViewUtil", String.format(
                    "screenLayout.%s: width=%s, height=%s", scence,
                    v.measuredWidth, v.measuredHeight
                )
            )
            // The setting is written only when the measured size differs from the cached one, so
            // repeated layouts at the same size cause no writes.
            if (lastReactRootViewHeight == null || v.measuredHeight != lastReactRootViewHeight) {
                lastReactRootViewHeight = v.measuredHeight
                ReactSetting.getInstance().rootViewHeight().setValue(lastReactRootViewHeight)
            }
            if (lastReactRootViewWidth == null || v.measuredWidth != lastReactRootViewWidth) {
                lastReactRootViewWidth = v.measuredWidth
                ReactSetting.getInstance().rootViewWidth().setValue(lastReactRootViewWidth)
            }
        })
    }
}
