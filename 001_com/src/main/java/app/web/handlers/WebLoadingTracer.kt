/*
 * Builds one performance log event for a web view load and sends it at most once, and schedules a
 * single white-screen check. attachWebView seeds the log and resets the start time.
 * shouldInterceptUrl and onReceivedIcon stamp per-url start times, and onPageFinished turns them
 * into loading times and posts a height report that sends the log after one second. Detaching the
 * view or destroying the activity also sends the log and cancels the pending check. A check whose
 * blank ratio is above the configured threshold is reported, with an uploaded screenshot URL when
 * one is available.
 */
package app.web.handlers

import android.graphics.Bitmap
import android.view.View
import app.web.DefaultWebListener
import com.netease.cbg.R
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.config.ConfigManager
import com.netease.cbg.util.ImageUploader
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.utils.MainHandlerHolder
import com.netease.cbgbase.web.BaseWebView
import detection.WhiteScreenDetector
import tracking.LogEvent
import tracking.TypedLogEvent
import webclient.ResourceRequest
import webclient.ResourceResponse
import webclient.WebEventListener

/**
 * When firstPageOnly is true, recording stops after the first finished page that has a start time.
 */
class WebLoadingTracer(private var firstPageOnly: Boolean) : DefaultWebListener() {

    /**
     * Limits is_first_page and loading_time_since_init to the first finished page.
     */
    private var firstPageReported = false
    /**
     * Makes sure the check is posted and the attach listener added only once per tracer.
     */
    private var whiteScreenScheduled = false
    /**
     * Whichever of the height report, the detach or the activity destroy comes first sends the
     * event, so values put after that are never tracked.
     */
    private var perfLogReported = false
    /**
     * Keyed by the exact url string, and onPageFinished can only time urls found here.
     */
    private val urlStartTimes = HashMap<String, Long>()
    private var recordingUrls = true
    /**
     * Set at construction and reset in attachWebView, this is the fallback base for
     * loading_time_since_init.
     */
    private var loadStartTime = System.currentTimeMillis()
    private val perfLog = LogEvent("develop_performance_log", "\u7f51\u9875\u52a0\u8f7d", true)
    /**
     * Keeping one Runnable instance lets removeCallbacks cancel the posted check.
     */
    private val whiteScreenTask = Runnable { checkWhiteScreen() }
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            LogHelper.debug(
                "WebLoadingTraceWebHook",
                "WebView onViewAttachedToWindow:" + webView?.toString()
            )
        }

        // On detach the pending check is cancelled, this listener unregisters itself and whatever
        // the log holds so far is sent.
        override fun onViewDetachedFromWindow(v: View) {
            LogHelper.debug(
                "WebLoadingTraceWebHook",
                "WebView onViewDetachedFromWindow" + webView?.toString()
            )
            MainHandlerHolder.getHandler()
                .removeCallbacks(whiteScreenTask)
            webView?.removeOnAttachStateChangeListener(this)
            sendPerfLog()
        }
    }

    // True when the url points at one of the app-specific hosts
    private fun isIgnoredDomain(url: String): Boolean {
        // This is a plain substring match, so it also hits when the text appears in a path or
        // query.
        return url.contains("android.xyq.cbg") || url.contains("-android2") ||
                url.contains("ios.xyq.cbg") || url.contains("-ios2")
    }

    private fun sendPerfLog() {
        if (!perfLogReported) {
            ClickTracker.getInstance().track(perfLog)
            perfLogReported = true
        }
    }

    private fun reportWhiteScreen(webView: BaseWebView, ratio: Float, imageUrl: String?) {
        ClickTracker.getInstance().track(
            TypedLogEvent(
                "web_white_screen",
                ""
            ).apply {
                put(
                    "white_screen_ratio",
                    ratio.toString()
                )
                if (!imageUrl.isNullOrEmpty()) {
                    put("white_screen_img", imageUrl)
                }
                put("origin_url", webView.originalUrl)
                put("web_url", webView.url)
            })
    }

    // Measures the blank share of the page and reports it when above the configured threshold
    private fun checkWhiteScreen() {
        val view = webView ?: return
        val start = System.currentTimeMillis()
        val result = WhiteScreenDetector.detect(view)
        val whiteScreen = result.first
        LogHelper.debug(
            "WebLoadingTraceWebHook",
            "whiteScreenRatio:" + whiteScreen + ",cost:" + (System.currentTimeMillis() - start) + ",originalUrl:" + view.originalUrl
        )
        // For example, with a threshold of 0.8, a ratio of 0.9 is reported and a ratio of 0.5 is
        // ignored.
        if (whiteScreen > ConfigManager.getInstance().webConfig.whiteScreenDetectThreshold.value().toDouble()) {
            val bitmap = result.second
            // The upload is attempted only when the detector returned a bitmap and uploads are
            // enabled. The callback reports on both success and failure, so one event is sent
            // either way.
            if (bitmap != null && ConfigManager.getInstance().webConfig.whiteScreenDetectIsUploadImg.isEnabled()) {
                ImageUploader.upload(activityContext, bitmap, false, WhiteScreenCallback(this, view, whiteScreen))
            } else {
                reportWhiteScreen(view, whiteScreen, null)
            }
        }
    }

    private fun reportViewHeight() {
        webView?.let {
            // This runs one second after onPageFinished, by which time the page may have been laid
            // out.
            perfLog.put("web_view_height", it.height.toString())
        }
        sendPerfLog()
    }

    override fun shouldInterceptUrl(url: String): Boolean {
        if (recordingUrls) {
            // Each interception overwrites any earlier stamp, restarting the clock for that url.
            urlStartTimes[url] = System.currentTimeMillis()
        }
        return super.shouldInterceptUrl(url)
    }

    override fun onPageFinished(url: String) {
        super.onPageFinished(url)
        if (!recordingUrls) {
            return
        }
        // For example, a url stamped at 1000 ms and finished at 3500 ms gives a loading_time of
        // 2500.
        val startTime = urlStartTimes[url]
        if (startTime != null) {
            if (firstPageOnly) {
                recordingUrls = false
            }
            perfLog.put("is_finish", "1")
            perfLog.put(
                "loading_time",
                (System.currentTimeMillis() - startTime).toString()
            )
            if (!firstPageReported) {
                firstPageReported = true
                perfLog.put("is_first_page", "true")
                // The init time stored in this tag, read as a Long, is preferred over
                // loadStartTime.
                if (webView.getTag(R.id.tag_webview_real_init_time) != null) {
                    perfLog.put(
                        "loading_time_since_init", (System.currentTimeMillis() - webView.getTag(
                            R.id.tag_webview_real_init_time) as Long).toString()
                    )
                } else {
                    perfLog.put(
                        "loading_time_since_init",
                        (System.currentTimeMillis() - loadStartTime).toString()
                    )
                }
            }
            perfLog.put("url", url)
            // This delayed height report is the usual path that sends the log. Later finishes
            // still post it, but sendPerfLog sends only once.
            MainHandlerHolder.getHandler().postDelayed({
                reportViewHeight()
            }, 1000L)
        }
    }

    override fun onPageStarted(url: String?) {
        super.onPageStarted(url)
        perfLog.put("origin_url", url)
    }

    override fun onCreateWindow(request: ResourceRequest?, response: ResourceResponse?) {
        super.onCreateWindow(request, response)
        val url = request?.url?.toString()
        // Only a response for the page's current url, compared case-sensitively, marks the load as
        // failed.
        if (response != null && webView.url.equals(url, ignoreCase = false)) {
            perfLog.put("has_error", "1")
            perfLog.put("status_code", response.statusCode().toString())
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        MainHandlerHolder.getHandler()
            .removeCallbacks(whiteScreenTask)
        sendPerfLog()
    }

    override fun attachWebView(webView: BaseWebView?) {
        super.attachWebView(webView)
        loadStartTime = System.currentTimeMillis()
        perfLog.put("type", "web_loading")
        perfLog.put("web_activity_name", activityContext.javaClass.name)
        perfLog.put("is_finish", "0")
        perfLog.put("has_error", "0")
        // The prerender_tag value records whether the web view carries the prerender tag.
        if (webView?.getTag(R.id.prerender_spa_tag) != null) {
            perfLog.put("prerender_tag", "1")
        } else {
            perfLog.put("prerender_tag", "0")
        }
    }

    override fun onLoadResource(request: ResourceRequest?, error: WebEventListener?) {
        super.onLoadResource(request, error)
        val url = request?.url?.toString()
        if (error != null && webView.url.equals(url, ignoreCase = false)) {
            perfLog.put("has_error", "1")
            perfLog.put("error_code", error.errorCode().toString())
            perfLog.put("description", error.description().toString())
        }
    }

    override fun onReceivedIcon(url: String, icon: Bitmap?) {
        super.onReceivedIcon(url, icon)
        // An http url on one of the matched hosts is tracked as a separate domain_error event.
        if (url.startsWith("http") && isIgnoredDomain(url)) {
            ClickTracker.getInstance().track(
                TypedLogEvent(
                    "domain_error",
                    "onPageStarted"
                ).apply { put("url", url) }
            )
        }

        // Unlike shouldInterceptUrl, this keeps an existing stamp and only adds missing ones.
        if (recordingUrls && !urlStartTimes.containsKey(url)) {
            urlStartTimes[url] = System.currentTimeMillis()
        }

        // The delay comes from config, and the attach listener lets a detach cancel the check
        // before it runs.
        if (!whiteScreenScheduled && ConfigManager.getInstance().webConfig.whiteScreenDetectEnable.isEnabled()) {
            MainHandlerHolder.getHandler()
                .postDelayed(whiteScreenTask, ConfigManager.getInstance().webConfig.whiteScreenDetectDelay.value()
                    .toLong())
            whiteScreenScheduled = true
            webView?.addOnAttachStateChangeListener(attachListener)
        }
    }

    // The tracer only watches: back goes on to the page and the screen.
    override fun onHandleBack(): Boolean {
        return false
    }

    /**
     * Carries the tracer, view and ratio across the asynchronous upload. As a nested class it can
     * call the private reportWhiteScreen.
     */
    private class WhiteScreenCallback(
        private val tracer: WebLoadingTracer,
        private val view: BaseWebView,
        private val ratio: Float
    ) : ImageUploader.Callback {
        override fun onFailure() {
            tracer.reportWhiteScreen(view, ratio, null)
        }

        override fun onSuccess(fileUrl: String) {
            tracer.reportWhiteScreen(view, ratio, fileUrl)
        }
    }

}
