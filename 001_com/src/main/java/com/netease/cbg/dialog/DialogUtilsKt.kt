/*
 * Adds Kotlin extensions for dialogs: default confirm and cancel texts and a close icon on
 * ConfirmDialogs.Builder, a lookup of a dialog's host Activity, and a showing path. showSafely
 * shows at once when there is no host Activity. Otherwise it enqueues an
 * AppNotificationControlCenter task that shows the dialog only while its host is the top activity
 * and not finishing. createAndShow chains create() with showSafely, and a file-private Thunder
 * guards each function through ThunderUtil.
 */
package com.netease.cbg.dialog

import android.app.Activity
import android.app.Dialog
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.module.push.AppNotificationControlCenter
import com.netease.cbgbase.common.ActivityTracker
import com.netease.cbgbase.utils.ConfirmDialogs
import utils.ContextUtils

/**
 * Sets "确定" and "取消" and returns the same builder for chaining.
 */
fun ConfirmDialogs.Builder.setDefaultButtons(): ConfirmDialogs.Builder {
    if (thunder != null && ThunderUtil.canDrop(arrayOf(this), arrayOf<Class<*>>(ConfirmDialogs.Builder::class.java), null, thunder, true, 1227)) {
        return ThunderUtil.drop(arrayOf(this), arrayOf<Class<*>>(ConfirmDialogs.Builder::class.java), null, thunder, true, 1227) as ConfirmDialogs.Builder
    } else {
        ThunderUtil.canTrace(1227)
    }
    setPositiveText("确定")
    setNegativeText("取消")
    return this
}

/**
 * File-private and shared by every function here, including the methods of the anonymous task in
 * showSafely.
 */
private var thunder: Thunder? = null

val Dialog.hostActivity: Activity?
    get() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(this), arrayOf<Class<*>>(Dialog::class.java), null, thunder, true, 1231)) {
            return ThunderUtil.drop(arrayOf(this), arrayOf<Class<*>>(Dialog::class.java), null, thunder, true, 1231) as Activity?
        } else {
            ThunderUtil.canTrace(1231)
        }
        val ownerActivity = this.ownerActivity
        if (ownerActivity != null && ownerActivity.isFinishing) {
            return ownerActivity
        }
        // Unwraps the dialog's context through ContextUtils; the result is null when the unwrapped
        // context is not an Activity.
        val result = ContextUtils.unwrap(context)
        return if (result is Activity) result else null
    }

/**
 * Uses the close drawable with a null second argument and makes the icon visible; returns the same
 * builder.
 */
fun ConfirmDialogs.Builder.setCloseIcon(): ConfirmDialogs.Builder {
    if (thunder != null && ThunderUtil.canDrop(arrayOf(this), arrayOf<Class<*>>(ConfirmDialogs.Builder::class.java), null, thunder, true, 1229)) {
        return ThunderUtil.drop(arrayOf(this), arrayOf<Class<*>>(ConfirmDialogs.Builder::class.java), null, thunder, true, 1229) as ConfirmDialogs.Builder
    } else {
        ThunderUtil.canTrace(1229)
    }
    setIcon(R.drawable.ic_advertise_close_2, null)
    setIconVisible(true)
    return this
}

/**
 * 没有宿主Activity时直接显示，否则交给AppNotificationControlCenter排队显示
 */
fun Dialog.showSafely() {
    if (thunder != null && ThunderUtil.canDrop(arrayOf(this), arrayOf<Class<*>>(Dialog::class.java), null, thunder, true, 1232)) {
        ThunderUtil.dropVoid(arrayOf(this), arrayOf<Class<*>>(Dialog::class.java), null, thunder, true, 1232)
        return
    } else {
        ThunderUtil.canTrace(1232)
    }
    // hostActivity is evaluated here and again in each task callback, so the task checks the
    // current state each time rather than a cached value.
    if (hostActivity == null) {
        // 没有宿主Activity，直接显示
        show()
        return
    }
    AppNotificationControlCenter.enqueue(object : AppNotificationControlCenter.Task<Dialog>(0) {

        override fun isShown(): Boolean {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 1237)) {
                return ThunderUtil.drop(arrayOf(), null, this, thunder, false, 1237) as Boolean
            } else {
                ThunderUtil.canTrace(1237)
            }
            return isShowing
        }

        override fun canShow(): Boolean {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 1236)) {
                return ThunderUtil.drop(arrayOf(), null, this, thunder, false, 1236) as Boolean
            } else {
                ThunderUtil.canTrace(1236)
            }
            // Example: when the host is activity A but the tracker's top activity is B, this
            // returns false; a finishing host also gives false through isExpired.
            return !isExpired() && this@showSafely.hostActivity == ActivityTracker.getInstance().getTopActivity()
        }

        override fun isExpired(): Boolean {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 1235)) {
                return ThunderUtil.drop(arrayOf(), null, this, thunder, false, 1235) as Boolean
            } else {
                ThunderUtil.canTrace(1235)
            }
            val activity = this@showSafely.hostActivity
            // A null host counts as not expired.
            return activity != null && activity.isFinishing
        }

        override fun execute(): Dialog {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 1233)) {
                return ThunderUtil.drop(arrayOf(), null, this, thunder, false, 1233) as Dialog
            } else {
                ThunderUtil.canTrace(1233)
            }
            show()
            // Returns the receiver dialog, not the task.
            return this@showSafely
        }
    })
}

/**
 * Builds the dialog and routes it through showSafely, so a builder whose dialog has a host
 * Activity goes through the queue instead of showing at once.
 */
fun ConfirmDialogs.Builder.createAndShow() {
    if (thunder != null && ThunderUtil.canDrop(arrayOf(this), arrayOf<Class<*>>(ConfirmDialogs.Builder::class.java), null, thunder, true, 1230)) {
        ThunderUtil.dropVoid(arrayOf(this), arrayOf<Class<*>>(ConfirmDialogs.Builder::class.java), null, thunder, true, 1230)
        return
    } else {
        ThunderUtil.canTrace(1230)
    }
    val dialog = create()
    dialog.showSafely()
}
