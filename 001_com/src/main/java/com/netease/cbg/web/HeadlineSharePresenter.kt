/*
 * Drives the column header and the share menu of a web page screen. When the activity is created,
 * or later when onContentLoaded delivers a content type, url and bundle, the presenter stores them
 * in shared fields, shows the column icon and name from the bundle's kind_info, and installs a
 * share menu action. Clicking that action runs loadIconAndShare, which loads the bundle's icon,
 * shrinks it on a background thread, optionally stamps a video flag back on the UI thread, and
 * hands it to sendShare to build a WebShareHelper.ShareInfo. Every method and listener first
 * checks the static thunder field and, when ThunderUtil.canDrop returns true for its numeric id,
 * passes the call to ThunderUtil.drop or dropVoid and skips its own body.
 */
package com.netease.cbg.web

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.web.DefaultWebListener
import webmenu.ShareMenuHandler
import webcontent.ContentListener

import com.netease.cbg.R
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.headline.library.model.Headline
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.ShareUtil
import com.netease.cbgbase.common.BackgroundExecutor
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbgbase.utils.DensityUtils
import com.netease.cbgbase.utils.StringUtils
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.web.WebContainerViewHelper
import com.netease.cbg.activities.ColumnActivity

import tracking.ClickEvents

import share.BitmapUtils
import share.WebShareHelper

class HeadlineSharePresenter : DefaultWebListener(), ContentListener {
    /**
     * Stays null unless onActivityCreate ran with a CustomWebActivity; sendShare calls it through
     * ?. so a share then does nothing.
     */
    private var shareHelper: WebShareHelper? = null
    /**
     * Readable from outside but only written here: first the launch extras, then each bundle
     * passed to onContentLoaded; the share flow reads desc, icon, unique_id and share_video from
     * it.
     */
    var bundle: Bundle? = null
        private set
    /**
     * Starts as the key_param_url extra, is replaced by onContentLoaded, and may be rewritten by
     * sendShare with the share_from parameter, so that change carries over to later shares.
     */
    private var url: String? = null
    /**
     * Only the value "headline" turns on the launch-time header and the share action in the menu
     * handler and sendShare.
     */
    private var contentType: String? = null
    /**
     * Assigned only in onActivityCreate after the CustomWebActivity check; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var webContainerHelper: WebContainerViewHelper
    /**
     * Toolbar icon and title view of the web container; both stay null for other activities, so
     * the ?. calls in bindKindInfo then change nothing.
     */
    private var kindImage: ImageView? = null
    private var kindLabel: TextView? = null
    override fun onActivityCreate(activity: Activity) {
        // Same guard in every method: with thunder set and canDrop true for id 4506, the whole
        // call is handed to ThunderUtil and the normal body below never runs.
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Activity::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activity),
                            classes, this, thunder, false, 4506)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activity),
                        classes, this, thunder, false, 4506)
                return
            }
        }
        ThunderUtil.canTrace(4506)
        super.onActivityCreate(activity)
        val intent = activity.intent
        val bundle = intent.extras
        // url is null when the intent carries no extras at all.
        url = if (bundle != null) {
            bundle.getString("key_param_url")
        } else {
            null
        }
        // For any other activity type the presenter stops here, so the header views,
        // webContainerHelper and shareHelper are never set.
        if (activity !is CustomWebActivity) return
        webContainerHelper = activity.getWebContainerViewHelper()
        kindImage = activity.getWebContainerViewHelper().getToolbarIcon()
        kindLabel = activity.getWebContainerViewHelper().getTitleView()
        shareHelper = WebShareHelper(activity, webView)
        val extras = activity.intent.extras
        // Stored even without c_type, so later share code can still read values from the launch
        // extras.
        this.bundle = extras
        if (extras != null && extras.containsKey("c_type")) {
            contentType = extras.getString("c_type")
            // A headline launched directly gets its header and share menu right away instead of
            // waiting for onContentLoaded.
            if ("headline" == contentType) {
                bindKindInfo(extras)
                // Requests the icon with no callback; nothing here uses the result, and
                // loadIconAndShare asks for the same key again when sharing.
                ImageLoader.getInstance().loadBitmap(extras.getString("icon"), null as ImageLoader.BitmapCallback?)
                updateShareMenu(true)
            }
        }
    }

    private fun bindKindInfo(bundle: Bundle) { //头条头部显示栏目标识，并且可以点击跳转到栏目。
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(bundle),
                            classes, this, thunder, false, 4507)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(bundle),
                        classes, this, thunder, false, 4507)
                return
            }
        }
        ThunderUtil.canTrace(4507)
        // Requires both kind_name and kind_image to be non-empty; if either is missing the header
        // is left exactly as it was.
        val kindInfo = bundle.getParcelable<Headline.KindInfo>("kind_info")
        if (kindInfo == null || TextUtils.isEmpty(kindInfo.kind_name) || TextUtils.isEmpty(
                        kindInfo.kind_image)) {
            return
        }
        // One listener is shared by the title and the icon: it opens ColumnActivity for the
        // current product with kind_flag and records a click carrying kind_name.
        val openColumnListener = View.OnClickListener { v ->
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(HeadlineSharePresenter::class.java,
                        Headline.KindInfo::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, kindInfo, v),
                                classes, null, thunder, true, 4513)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, kindInfo, v),
                            classes, null, thunder, true, 4513)
                    return@OnClickListener
                }
            }
            ThunderUtil.canTrace(4513)
            ColumnActivity.startActivity(activityContext, ProductFactory.getCurrent(),
                    kindInfo.kind_flag)
            ClickTracker.getInstance().trackClick(v, ClickEvents.HEADLINE_KIND_CLICK,
                    kindInfo.kind_name)
        }
        kindLabel?.setOnClickListener(openColumnListener)
        // The icon is made visible only on this path; nothing in this class hides it again.
        kindImage?.visibility = View.VISIBLE
        kindImage?.setOnClickListener(openColumnListener)
        kindLabel?.setText(kindInfo.kind_name)
        ImageLoader.getInstance().display(kindImage, kindInfo.kind_image)
    }

    private fun updateShareMenu(canShare: Boolean) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(java.lang.Boolean.TYPE)
            if (ThunderUtil.canDrop(arrayOf<Any?>(canShare),
                            classes, this, thunder, false, 4511)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(canShare),
                        classes, this, thunder, false, 4511)
                return
            }
        }
        ThunderUtil.canTrace(4511)
        // Without a CustomWebActivity the menu is left untouched.
        if (activity == null || activity !is CustomWebActivity) return
        if (canShare) {
            // The handler reads contentType and bundle when the item is clicked, not when it is
            // installed, so values assigned after this call are the ones used. It returns true for
            // every page, so a non-headline click is consumed without sharing.
            ShareMenuHandler.Companion.setShareMenu(webView, url) { item -> //其他页面不做处理
                if (thunder != null) {
                    val classes = arrayOf<Class<*>>(HeadlineSharePresenter::class.java,
                            MenuItem::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(this, item),
                                    classes, null, thunder, true, 4514)) {
                        return@setShareMenu ThunderUtil.drop(arrayOf<Any?>(this, item),
                                classes, null, thunder, true, 4514) as Boolean
                    }
                }
                ThunderUtil.canTrace(4514)
                if (TextUtils.equals(contentType, "headline")) {
                    loadIconAndShare()
                    // Recorded as soon as the load starts, before the async share finishes; with
                    // unique_id "42" the key is "headline|42", and a missing bundle or id gives
                    // "headline|null" through string concatenation.
                    ShareUtil.recordShare("headline", "headline|" + bundle?.getString("unique_id"))
                }
                true
            }
        } else {
            // Pages lacking a url or unique_id get the menu with no action attached.
            ShareMenuHandler.Companion.setShareMenu(webView, url, null)
        }
    }

    private fun loadIconAndShare() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(),
                        null, this, thunder, false, 4508)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(),
                    null, this, thunder, false, 4508)
            return
        }
        ThunderUtil.canTrace(4508)
        // The dialog is shown on the calling thread, and every path below dismisses it once: no
        // icon, load failure, a synchronous exception, or after the share on success.
        val progressDialog = ProgressDialog(activity)
        progressDialog.setMessage("加载中，请稍候...")
        progressDialog.show()
        try {
            // No bundle or an empty icon key means sharing proceeds without an image.
            if (bundle != null && !TextUtils.isEmpty(bundle!!.getString("icon"))) {
                ImageLoader.getInstance()
                        .loadBitmap(bundle!!.getString("icon"),
                                object : ImageLoader.BitmapCallback() {
                                    override fun onSuccess(bitmap: Bitmap) {
                                        if (thunder != null) {
                                            val classes = arrayOf<Class<*>>(Bitmap::class.java)
                                            if (ThunderUtil.canDrop(arrayOf<Any?>(bitmap),
                                                            classes, this, thunder, false, 4515)) {
                                                ThunderUtil.dropVoid(arrayOf<Any?>(
                                                        bitmap),
                                                        classes, this, thunder, false, 4515)
                                                return
                                            }
                                        }
                                        ThunderUtil.canTrace(4515)
                                        // Resizing runs on the background executor so it stays off
                                        // the UI thread; the result is then posted back with
                                        // runOnUiThread because sending the share and dismissing
                                        // the dialog touch the UI.
                                        BackgroundExecutor.getInstance()
                                                .execute(Runnable {
                                                    if (thunder != null) {
                                                        val classes = arrayOf<Class<*>>(Bitmap::class.java,
                                                                HeadlineSharePresenter::class.java,
                                                                ProgressDialog::class.java)
                                                        if (ThunderUtil.canDrop(arrayOf<Any?>(bitmap,
                                                                        this@HeadlineSharePresenter, progressDialog),
                                                                        classes, null, thunder, true, 4518)) {
                                                            ThunderUtil.dropVoid(arrayOf<Any?>(bitmap,
                                                                    this@HeadlineSharePresenter, progressDialog),
                                                                    classes, null, thunder, true, 4518)
                                                            return@Runnable
                                                        }
                                                    }
                                                    ThunderUtil.canTrace(4518)
                                                    // Scales the loaded icon to 75 dp converted to
                                                    // pixels for the current screen.
                                                    val iconBitmap = BitmapUtils.resizeBitmap(
                                                            bitmap,
                                                            DensityUtils.dip2px(
                                                                    activityContext,
                                                                    75f))
                                                    activity!!.runOnUiThread {
                                                        if (thunder != null) {
                                                            val classes = arrayOf<Class<*>>(
                                                                    HeadlineSharePresenter::class.java,
                                                                    Bitmap::class.java,
                                                                    ProgressDialog::class.java)
                                                            if (ThunderUtil.canDrop(
                                                                            arrayOf<Any?>(this@HeadlineSharePresenter,
                                                                                    iconBitmap, progressDialog),
                                                                            classes, null, thunder, true, 4517)) {
                                                                ThunderUtil.dropVoid(
                                                                        arrayOf<Any?>(this@HeadlineSharePresenter,
                                                                                iconBitmap, progressDialog),
                                                                        classes, null, thunder, true, 4517)
                                                                return@runOnUiThread
                                                            }
                                                        }
                                                        ThunderUtil.canTrace(4517)
                                                        // With share_video set, the flag is merged onto the
                                                        // icon; if addVideoFlag returns null the plain
                                                        // resized icon is shared instead.
                                                        if (bundle != null) {
                                                            if (bundle!!.getBoolean(
                                                                            "share_video")) {
                                                                val newBitmap =
                                                                        addVideoFlag(
                                                                                iconBitmap)
                                                                if (newBitmap != null) {
                                                                    sendShare(newBitmap)
                                                                } else {
                                                                    sendShare(
                                                                            iconBitmap)
                                                                }
                                                            } else {
                                                                sendShare(iconBitmap)
                                                            }
                                                        } else {
                                                            sendShare(iconBitmap)
                                                        }
                                                        // Dismissed only after sendShare returns, so the
                                                        // dialog covers the whole share setup.
                                                        progressDialog.dismiss()
                                                    }
                                                })
                                    }

                                    // A failed icon load still shares, just without an image.
                                    override fun onFailed(o: Any?) {
                                        if (thunder != null) {
                                            val classes = arrayOf<Class<*>>(Any::class.java)
                                            if (ThunderUtil.canDrop(arrayOf<Any?>(o),
                                                            classes, this, thunder, false, 4516)) {
                                                ThunderUtil.dropVoid(arrayOf<Any?>(o),
                                                        classes, this, thunder, false, 4516)
                                                return
                                            }
                                        }
                                        ThunderUtil.canTrace(4516)
                                        progressDialog.dismiss()
                                        sendShare(null)
                                    }
                                })
            } else {
                progressDialog.dismiss()
                sendShare(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            progressDialog.dismiss()
            sendShare(null)
        }
    }

    private fun sendShare(bitmap: Bitmap?) { //分享相关代码
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Bitmap::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(bitmap),
                            classes, this, thunder, false, 4510)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(bitmap),
                        classes, this, thunder, false, 4510)
                return
            }
        }
        ThunderUtil.canTrace(4510)
        val info = WebShareHelper.ShareInfo()
        // The title comes from the web container when available, otherwise from the activity's own
        // title.
        if (activity is CustomWebActivity) {
            info.title = (activity as CustomWebActivity).getWebTitle().toString()
        } else {
            info.title = activity!!.title.toString()
        }
        // Non-headline pages share only title and link, leaving desc, icon and shareType unset.
        if (TextUtils.equals(contentType, "headline")) {
            info.desc = bundle!!.getString("desc")
            info.icon = bundle!!.getString("icon")
            // The contains check keeps the marker from being added twice: the first share of a url
            // lacking app_share_from=share_headline appends it and stores the result in url, and
            // later shares find it and reuse the url as is.
            if (!url!!.contains("app_share_from=share_headline")) {
                url = StringUtils.appendUrlParam(url,
                        "app_share_from=share_headline")
            }
            info.shareType = "key_share_type_headline"
        }
        // The link is the stored url, which for headlines now carries the share_from marker.
        info.link = url
        try {
            shareHelper?.share(bitmap, info)
        } catch (e: Exception) {
        }
    }

    private fun addVideoFlag(bitmap: Bitmap?): Bitmap? {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Bitmap::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(bitmap),
                            classes, this, thunder, false, 4509)) {
                return ThunderUtil.drop(arrayOf<Any?>(bitmap),
                        classes, this, thunder, false, 4509) as Bitmap?
            }
        }
        ThunderUtil.canTrace(4509)
        // A null input yields null, and the caller then shares the unflagged icon.
        if (bitmap == null) return null
        try {
            val flagBitmap = BitmapFactory.decodeResource(activityContext.resources,
                    R.drawable.icon_headline_play_video_flag_small)
            // The play-video flag drawable is laid over the given bitmap by
            // BitmapUtils.mergeBitmap.
            var newBitmap: Bitmap? = BitmapUtils.mergeBitmap(bitmap, flagBitmap)
            if (newBitmap == null) {
                // Fall back to the app share icon when the given bitmap cannot be merged
                val iconBitmap = BitmapFactory.decodeResource(activityContext.resources,
                        R.drawable.app_icon_share)
                val circledBitmap = BitmapUtils.resizeBitmap(iconBitmap,
                        DensityUtils.dip2px(activityContext, 75f))
                // This second merge can also return null, which is then returned as is.
                newBitmap = BitmapUtils.mergeBitmap(circledBitmap, flagBitmap)
            }
            return newBitmap
        } catch (e: Exception) {
            // Any decode or merge error ends in null, again letting the caller fall back to the
            // plain icon.
            e.printStackTrace()
        }
        return null
    }

    override fun onContentLoaded(contentType: String, url: String, bundle: Bundle) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java, String::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(contentType,
                            url, bundle),
                            classes, this, thunder, false, 4512)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(contentType,
                        url, bundle),
                        classes, this, thunder, false, 4512)
                return
            }
        }
        ThunderUtil.canTrace(4512)
        // An empty url or unique_id disables the share action; for example url "" with any bundle
        // calls updateShareMenu(false).
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(bundle.getString("unique_id"))) {
            updateShareMenu(false)
        } else {
            updateShareMenu(true)
        }
        // The fields are replaced after the menu update, but the menu handler reads them only at
        // click time, so clicks use this bundle, type and url.
        this.bundle = bundle
        this.contentType = contentType
        this.url = url
        // Unlike onActivityCreate, the header is bound here for any content type, as long as
        // kind_info has a name and an image.
        bindKindInfo(bundle)
        ImageLoader.getInstance().loadBitmap(bundle.getString("icon"),
                null as ImageLoader.BitmapCallback?)
    }

    companion object {
        /**
         * Exposed to Java as a plain static field; while it is null each method runs its own body
         * after the canTrace call.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
