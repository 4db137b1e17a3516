/*
 * Reads tracing settings: whether tracing is on, a sample rate chosen by build type, and span
 * rules keyed by method call count. The span rules are parsed lazily from the span_info JSON into
 * a map on the first getSpanConfigs call. onConfigChanged empties that map, so the next call
 * parses it again. Parsing adds the root_span entry first and then each span_list entry, merging
 * entries that share a method count into one list without duplicates.
 */
package com.netease.cbg.config.group.global

import android.annotation.SuppressLint
import androidx.annotation.Keep
import configitem.BooleanConfig
import configitem.ConfigJsonItem
import configitem.DoubleConfig
import com.netease.cbg.common.DebugHelper
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import crashreport.CrashReporter
import org.json.JSONObject

class JaegerTracingConfigGroup constructor(configSource: ConfigSource) :
    ConfigGroup(
        "tracing_config", configSource
    ) {
    private val sampleLogConfig = DoubleConfig(
        "log_sample", this
    )
    private val betaSampleLogConfig = DoubleConfig(
        "beta_log_sample", this
    )
    private var spanConfigMap: HashMap<Int, MutableList<SpanConfigModel>>? = null
    /**
     * A new BooleanConfig is built on every read, so the current value is returned each time.
     */
    val isTraceEnabled: Boolean

        get() = BooleanConfig(
            "enable_trace", this
        ).value()

    /**
     * 真实采样率
     */
    val sampleRate: Double
        get() = if (DebugHelper.isBeta()) {
            // Beta builds read beta_log_sample and other builds read log_sample. number() must be
            // non-null here, or the getter throws.
            betaSampleLogConfig.number()!!.toDouble()
        } else {
            sampleLogConfig.number()!!.toDouble()
        }

    /**
     * 获取span_info配置
     *
     * @param methodCount 方法调用次数
     * @return 对应方法行为的span配置
     */
    fun getSpanConfigs(methodCount: Int): List<SpanConfigModel>? {
        // An empty map counts as unparsed, so this call parses again after onConfigChanged has
        // cleared the map or when span_info produced no entries.
        if (spanConfigMap == null || spanConfigMap!!.size == 0) {
            spanConfigMap = parseSpanConfigs()
        }
        // Returns null when span_info is missing or when no span rule uses this method count.
        return spanConfigMap?.get(methodCount)
    }

    override fun onConfigChanged() {
        super.onConfigChanged()
        if (spanConfigMap != null) {
            spanConfigMap!!.clear()
        }
    }

    @SuppressLint("JSONGetValueError")
    private fun parseSpanConfigs(): HashMap<Int, MutableList<SpanConfigModel>>? {
        val configMap = HashMap<Int, MutableList<SpanConfigModel>>()
        val spanInfoList = ConfigJsonItem(
            "span_info", this
        ).jsonObject() ?: return null
        try {
            if (spanInfoList.has("root_span")) {
                val rootSpan = spanInfoList.getJSONObject("root_span")
                parseSpanInfo(rootSpan, configMap)
            }
            if (spanInfoList.has("span_list")) {
                val spanList = spanInfoList.optJSONArray("span_list")
                var i = 0
                val length = spanList.length()
                while (i < length) {
                    val spanInfo = spanList.getJSONObject(i)
                    parseSpanInfo(spanInfo, configMap)
                    i++
                }
            }
        } catch (e: Exception) {
            // A malformed entry stops the parse, but entries already added stay in the returned
            // map.
            CrashReporter.report(e, tag = "trace_config_parse_error")
        }
        return configMap
    }

    @SuppressLint("JSONGetValueError")
    private fun parseSpanInfo(spanInfo: JSONObject, result: HashMap<Int, MutableList<SpanConfigModel>>) {
        // getInt throws when method_count is missing, which aborts the whole parse in
        // parseSpanConfigs.
        val methodCount = spanInfo.getInt("method_count")
        val spanConfigList = if (result.containsKey(methodCount)) {
            result[methodCount]
        } else {
            ArrayList()
        }
        val config = SpanConfigModel()
        config.parentOperationName = spanInfo.optString("parent_operation")
        config.operationName = spanInfo.optString("operation")
        config.finishOperationName = spanInfo.optString("finish_operation")
        // The duplicate check compares the names joined with slashes, so an entry a/b/c that is
        // already in the list is not added twice.
        if (!spanConfigList!!.contains(config)) {
            spanConfigList.add(config)
        }
        result[methodCount] = spanConfigList
    }

    @Keep
    class SpanConfigModel {
        var parentOperationName = ""
        var operationName = ""
        var finishOperationName = ""
        override fun equals(other: Any?): Boolean {
            return if (other !is SpanConfigModel) {
                false
            } else parentOperationName + "/" + operationName + "/" + finishOperationName ==
                other.parentOperationName + "/" + other.operationName + "/" + other.finishOperationName
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun toString(): String {
            return "SPAN INFO = $parentOperationName/$operationName/$finishOperationName"
        }
    }
}
