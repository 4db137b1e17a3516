/*
 * Watches outgoing non-POST requests and reports a URL when it is requested repeatCount times
 * within one second. onRequest filters by the statEnable switch, the method and an empty URL, then
 * hands the URL to recordUrl on the main thread, posting through mainHandler and
 * recordUrlOnMainThread when called from another thread. recordUrl keeps a bounded,
 * insertion-ordered map from timestamp to URL and clears it after a gap of over a second. Once the
 * map holds repeatCount entries, checkDuplicateUrls groups them by URL and tracks a
 * duplicate_url_request event for each burst. In this class both maps are only touched on the main
 * thread, so they are not locked.
 */
package com.netease.cbg.network

import android.os.Handler
import android.os.Looper
import com.netease.cbg.CbgApp
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.common.DebugHelper
import com.netease.cbg.config.ConfigManager
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.StackTraceUtil
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.net.HttpClient
import com.netease.cbgbase.utils.MainHandlerHolder
import com.netease.cbgbase.utils.ToastUtil
import crashlog.CrashReporter
import eventlog.LogEvent
import eventlog.StackTraceEvent

/**
 * @description
 * 以URL为单位检测短时间内的重复请求，若短时间内重复请求达到一定次数则进行上报。
 *
 * 事件名：duplicate_url_request，参数：url
 */
class DuplicateUrlRequestHook : RequestMonitor.RequestHook {
    /**
     * Recent requests keyed by the millisecond they were recorded, kept in insertion order so the
     * first key is the oldest; two requests in the same millisecond share one key, and the later
     * URL replaces the earlier one.
     */
    private val requestTimes: LinkedHashMap<Long, String> = java.util.LinkedHashMap()
    /**
     * Working grouping of requestTimes by URL, emptied and rebuilt on every checkDuplicateUrls
     * call.
     */
    private val urlTimes: LinkedHashMap<String, ArrayList<Long>> = java.util.LinkedHashMap()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Time of the previous recordUrl call; 0 means nothing has been recorded yet.
     */
    private var lastRecordTime: Long = 0

    private fun recordUrl(url: String) {
        // When thunder is set and ThunderUtil.canDrop accepts the call, the call goes to
        // ThunderUtil.dropVoid and the body below is skipped; the other methods are guarded the
        // same way.
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOf<Any>(url),
                arrayOf<Class<*>>(String::class.java),
                this,
                thunder,
                false,
                3317
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(url),
                arrayOf<Class<*>>(String::class.java),
                this,
                thunder,
                false,
                3317
            )
            return
        }
        ThunderUtil.canTrace(3317)
        try {
            // 短时间未重复请求时，清空数据
            if (lastRecordTime == 0L || System.currentTimeMillis() - lastRecordTime > 1000) {
                requestTimes.clear()
            }
            // This is updated on every call, so the window slides: requests arriving 900 ms apart
            // keep the history growing, while a single gap of over 1000 ms wipes it.
            lastRecordTime = System.currentTimeMillis()

            val keys = requestTimes.keys
            val memoryCount =
                ConfigManager.getInstance().networkConfig.maxSaveCount.getValue()
            val repeatCount =
                ConfigManager.getInstance().networkConfig.duplicateExceptionCount.getValue()
            // Only the oldest entry is evicted, which keeps the map at maxSaveCount; for example,
            // with maxSaveCount 20 and 20 entries, the first key is dropped before the new one is
            // added.
            if (keys.size >= memoryCount) {
                requestTimes.remove(keys.first())
            }
            requestTimes[System.currentTimeMillis()] = url
            // Fewer entries than repeatCount cannot contain repeatCount hits of one URL, so the
            // grouping pass is skipped until then.
            if (requestTimes.size >= repeatCount) {
                checkDuplicateUrls(repeatCount)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun checkDuplicateUrls(repeatCount: Int) {
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOf<Any>(repeatCount),
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                this,
                thunder,
                false,
                3318
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(repeatCount),
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                this,
                thunder,
                false,
                3318
            )
            return
        }
        ThunderUtil.canTrace(3318)
        urlTimes.clear()

        requestTimes.keys.forEach { timeStamp ->
            val url = requestTimes.getValue(timeStamp)
            urlTimes.getOrPut(url) { arrayListOf() }.add(timeStamp)
        }

        // For each URL only its last repeatCount timestamps matter. With repeatCount 3 and times
        // [100, 1050, 1080, 1090], the window is [1050, 1080, 1090]; its 40 ms span is within
        // 1000, so the URL is reported.
        urlTimes.keys.forEach { url ->
            val times = urlTimes[url]
            times?.let {
                if (it.size < repeatCount) return@forEach
                val tail = times.size
                val last = times.subList(tail - repeatCount, tail)
                if (last.isEmpty()) {
                    return
                }
                if (last.last() - last.first() <= 1000) {
                    if (DebugHelper.isDebugMode()) {
                        // 调试环境下通过 toast 提示
                        ToastUtil.show(
                            CbgApp.getContext(),
                            "1s内存在异常重复请求，请检查：" + if (url.length > 100) url.substring(
                                0,
                                100
                            ) else url
                        )
                        LogHelper.log("UrlCountRequestHook", "detect url:$url")
                    }
                    // All of this URL's timestamps are removed from requestTimes, so the same
                    // burst is not reported again on the next check.
                    times.forEach { requestTimes.remove(it) }

                    // The Exception is created only to capture the current call stack for the
                    // event.
                    val event: LogEvent = StackTraceEvent(
                        "duplicate_url_request",
                        StackTraceUtil.getStackTraceString(Exception())
                    )
                    event.addParam("url", url)
                    ClickTracker.getInstance().trackEvent(event)
                }
            }
        }
    }

    override fun onRequest(url: String?, method: HttpClient.Method?) {
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOf<Any?>(url, method),
                arrayOf<Class<*>>(String::class.java, HttpClient.Method::class.java),
                this,
                thunder,
                false,
                3316
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(url, method),
                arrayOf<Class<*>>(String::class.java, HttpClient.Method::class.java),
                this,
                thunder,
                false,
                3316
            )
            return
        }
        ThunderUtil.canTrace(3316)
        // 若该功能开关配置关闭，则此处短路，不进行 request 记录
        if (!ConfigManager.getInstance().networkConfig.statEnable
                .getValue()
        ) {
            return
        }
        // 不处理POST请求
        if (method === HttpClient.Method.POST) {
            return
        }
        // 检查 URL
        if (url == null || url.isEmpty()) {
            return
        }
        // 记录只在主线程中进行，非主线程时切换到主线程处理
        if (MainHandlerHolder.isMainThread()) {
            recordUrl(url)
        } else {
            // recordUrlOnMainThread is a static companion function, so this hook is passed to it
            // explicitly.
            mainHandler.post { recordUrlOnMainThread(this, url) }
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmStatic
        private fun recordUrlOnMainThread(hook: DuplicateUrlRequestHook, url: String) {
            if (thunder != null
                && ThunderUtil.canDrop(
                    arrayOf<Any>(hook, url),
                    arrayOf<Class<*>>(
                        DuplicateUrlRequestHook::class.java,
                        String::class.java
                    ),
                    null,
                    thunder,
                    true,
                    3319
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(hook, url),
                    arrayOf<Class<*>>(
                        DuplicateUrlRequestHook::class.java,
                        String::class.java
                    ),
                    null,
                    thunder,
                    true,
                    3319
                )
                return
            }
            ThunderUtil.canTrace(3319)
            hook.recordUrl(url)
        }
    }
}
