/*
 * Connects the web view's file-chooser, permission and result callbacks to a FileChooser and
 * ResultHandler pair built in attachWebView. The pair exists only if hasRootFlag() is true at
 * attach time. Without it, file-chooser requests and both result callbacks return false, and page
 * permission requests get no answer here. With it, onShowFileChooser hands the page's upload
 * callback, wrapped in FileChooserCallback, to the chooser. Later activity and permission results
 * then flow through resultHandler, which is linked to the same chooser. Each method first offers
 * the call to ThunderUtil when a thunder state is set.
 */
package app.web.handlers

import android.content.Intent
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import webclient.ChromeClientAdapter
import app.web.DefaultWebListener
import webclient.ValueCallbackResult
import app.web.chooser.FileChooser
import app.web.chooser.ResultHandler
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.web.BaseWebView

class WebPermissionHandler : DefaultWebListener() {
	private var fileChooser: FileChooser? = null
	private var resultHandler: ResultHandler? = null

	override fun onPermissionRequest(request: PermissionRequest) {
		val thunder = thunderState
		if (thunder != null) {
			val types = arrayOf<Class<*>?>(PermissionRequest::class.java)
			if (ThunderUtil.canDrop(arrayOf<Any?>(request), types, this, thunder, false, 4638)) {
				ThunderUtil.dropVoid(arrayOf<Any?>(request), types, this, thunderState, false, 4638)
				return
			}
		}
		ThunderUtil.canTrace(4638)

		// With no chooser the request is neither granted nor denied here.
		fileChooser?.onPermissionRequest(request)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
		val thunder = thunderState
		if (thunder != null) {
			val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java)
			if (ThunderUtil.canDrop(arrayOf<Any?>(requestCode, resultCode, intent), types, this, thunderState, false, 4640))
				return ThunderUtil.drop(arrayOf<Any?>(requestCode, resultCode, intent), types, this, thunderState, false, 4640) as Boolean
		}
		ThunderUtil.canTrace(4640)

		// False tells the caller the result was not handled, which is also what it gets when no
		// handler was created.
		return resultHandler?.onActivityResult(requestCode, resultCode, intent) ?: false
	}

	override fun attachWebView(webView: BaseWebView?) {
		val thunder = thunderState
		if (thunder != null) {
			val types = arrayOf<Class<*>?>(BaseWebView::class.java)
			if (ThunderUtil.canDrop(arrayOf<Any?>(webView), types, this, thunder, false, 4637)) {
				ThunderUtil.dropVoid(arrayOf<Any?>(webView), types, this, thunderState, false, 4637)
				return
			}
		}
		ThunderUtil.canTrace(4637)

		super.attachWebView(webView)
		// The handler is built first because FileChooser takes it in its constructor, and
		// setFileChooser then links it back, so each can reach the other; attaching again replaces
		// both.
		if (hasRootFlag()) {
			val handler = ResultHandler(activity)
			resultHandler = handler
			val chooser = FileChooser(handler)
			fileChooser = chooser
			resultHandler?.setFileChooser(chooser)
		}
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?): Boolean {
		val thunder = thunderState
		if (thunder != null) {
			val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Array<String>::class.java, IntArray::class.java)
			if (ThunderUtil.canDrop(arrayOf<Any?>(requestCode, permissions, grantResults), types, this, thunderState, false, 4641))
				return ThunderUtil.drop(arrayOf<Any?>(requestCode, permissions, grantResults), types, this, thunderState, false, 4641) as Boolean
		}
		ThunderUtil.canTrace(4641)

		// The permission result is passed on whatever its request code; ResultHandler alone
		// decides whether it is handled.
		return resultHandler?.onRequestPermissionsResult(requestCode, permissions, grantResults) ?: false
	}

	override fun onShowFileChooser(uploadMsg: ValueCallbackResult<Array<Uri>>,
								   fileChooserParams: ChromeClientAdapter.FileChooserCallback): Boolean {
		val thunder = thunderState
		if (thunder != null) {
			val types = arrayOf<Class<*>?>(ValueCallbackResult::class.java, ChromeClientAdapter.FileChooserCallback::class.java)
			if (ThunderUtil.canDrop(arrayOf<Any?>(uploadMsg, fileChooserParams), types, this, thunder, false, 4639))
				return ThunderUtil.drop(arrayOf<Any?>(uploadMsg, fileChooserParams), types, this, thunderState, false, 4639) as Boolean
		}
		ThunderUtil.canTrace(4639)

		// res stays false when no chooser exists, telling the web view this listener did not take
		// the request.
		var res = false
		val chooser = fileChooser
		if (chooser != null) {
			res = chooser.showFileChooser(webView, FileChooserCallback(uploadMsg), fileChooserParams)
		}
		LogHelper.log("webtest", "onShowFileChooser:" + res)
		return res
	}

	/**
	 * Wraps the page's callback so it can be passed where a ValueCallback is expected;
	 * onReceiveValue forwards the URIs, or null, unchanged unless ThunderUtil takes the call.
	 */
	private class FileChooserCallback(private val callback: ValueCallbackResult<Array<Uri>>) :
		ValueCallbackResult<Array<Uri>>, ValueCallback<Array<Uri>> {

		override fun onReceiveValue(value: Array<Uri>?) {
			val thunder = thunderState
			if (thunder != null) {
				val types = arrayOf<Class<*>?>(Array<Uri>::class.java)
				if (ThunderUtil.canDrop(arrayOf<Any?>(value), types, this, thunder, false, 4642)) {
					ThunderUtil.dropVoid(arrayOf<Any?>(value), types, this, thunderState, false, 4642)
					return
				}
			}
			ThunderUtil.canTrace(4642)

			callback.onReceiveValue(value)
		}

		/**
		 * This nested thunderState is separate from the outer class's and only affects
		 * onReceiveValue.
		 */
		companion object {
			/** 由 ThunderUtil 使用的拦截状态 */
			@JvmField
			var thunderState: Thunder? = null
		}
	}

	companion object {
		/** 由 ThunderUtil 使用的拦截状态 */
		@JvmField
		var thunderState: Thunder? = null
	}
}
