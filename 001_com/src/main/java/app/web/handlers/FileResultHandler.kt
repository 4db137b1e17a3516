/*
 * Handles the two results that file saving from the web page waits for: an activity result with
 * request code 100 carrying a picked URI, and a permission result with request code 1. On a
 * matching code, each method builds a FileSaveTask on the attached webView and passes it either
 * the path resolved from the URI or the grant, then reports the event as consumed. Other codes go
 * to the DefaultWebListener base. Each method first lets ThunderUtil take over the call when
 * thunderState is set and canDrop agrees.
 */
package app.web.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.web.DefaultWebListener
import app.web.save.FileSaveTask
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.ConfirmDialogs
import com.netease.cbgbase.utils.PermissionUtils
import com.netease.cbgbase.utils.RemoteConfig

class FileResultHandler : DefaultWebListener() {
	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
		val thunder = thunderState
		if (thunder != null) {
			val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java)
			if (ThunderUtil.canDrop(arrayOf<Any?>(requestCode, resultCode, intent), types, this, thunder, false, 4635))
				return ThunderUtil.drop(arrayOf<Any?>(requestCode, resultCode, intent), types, this, thunder, false, 4635) as Boolean
		}
		ThunderUtil.canTrace(4635)

		// Code 100 returns true even when the user cancels or no URI comes back, so a cancelled
		// pick is consumed here and never reaches the base listener.
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				val uri: Uri? = if (intent != null) intent.data else null
				if (uri != null) {
					FileSaveTask(webView).onFileSelected(activity, RemoteConfig.getPath(getActivityContext(), uri))
				}
			}
			return true
		}

		return super.onActivityResult(requestCode, resultCode, intent)
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?): Boolean {
		val thunder = thunderState
		if (thunder != null) {
			val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Array<String>::class.java, IntArray::class.java)
			if (ThunderUtil.canDrop(arrayOf<Any?>(requestCode, permissions, grantResults), types, this, thunder, false, 4636))
				return ThunderUtil.drop(arrayOf<Any?>(requestCode, permissions, grantResults), types, this, thunder, false, 4636) as Boolean
		}
		ThunderUtil.canTrace(4636)

		// When any permission is refused, only a message dialog is shown and no FileSaveTask is
		// started, but the result is still consumed.
		if (requestCode == 1) {
			if (PermissionUtils.isAllGranted(permissions, grantResults)) {
				FileSaveTask(webView).onPermissionGranted(activity)
			} else {
				ConfirmDialogs.show(getActivityContext(), "您没有给予藏宝阁存取外部存储的权限，将无法获取相册资源")
			}
			return true
		} else {
			return super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		}
	}

	companion object {
		/** 由 ThunderUtil 使用的拦截状态 */
		@JvmField
		var thunderState: Thunder? = null
	}
}
