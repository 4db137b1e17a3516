/*
 * Starts an intent from any Context and picks how to launch it by whether that context is an
 * Activity.
 */
package app.share

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * 分享功能的基类，提供通用的方法
 */
open class ActivityLauncher {

    /**
     * 启动Activity
     */
    fun startActivity(context: Context, intent: Intent) {
        if (context is Activity) {
            context.startActivityForResult(intent, REQUEST_CODE)
        } else {
            // A non-Activity context has no task for the new activity to join, so the launch must
            // open a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        // 请求码
        const val REQUEST_CODE = 0x29
    }
}
