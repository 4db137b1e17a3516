/*
 * Downloads the per-product and global function configurations from the ad_config endpoint, stores
 * each reply as a local JSON file and records whether a reload is pending. refresh calls
 * requestConfig for each config name. requestConfig builds query parameters, including the md5 of
 * the stored file so the reply can carry md5_equal, then checks a throttle and sends a
 * JsonRequest. Its callbacks validate the reply and rewrite the file only when the text differs.
 * The two change flags are shared state: requestConfig sets them, hasPendingChanges reads them,
 * and applyPendingUpdates resets the affected configs and clears the flags.
 */
package com.netease.cbg.config

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.ResultCallback2
import com.netease.cbg.network.NetworkParams
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.react.helper.AsyncStorageHelper
import com.netease.cbg.react.config.ReactConfigHelper
import com.netease.cbg.setting.SettingHolder
import com.netease.cbgbase.common.RequestThrottle
import com.netease.cbgbase.net.HttpClient
import com.netease.cbgbase.net.request.JsonRequest
import com.netease.cbgbase.utils.CollectionUtil
import com.netease.cbgbase.utils.FileUtils
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.StringUtils
import crash.CrashReporter
import event.TraceEvent
import log.LogHelper
import org.json.JSONObject
import java.io.IOException

object FunctionConfigManager {

    /**
     * Set when the stored app_functions md5 differs from the current product's config md5, or when
     * a rewritten file differs after filtering. Each app_functions request overwrites it, and
     * applyPendingUpdates clears it.
     */
    private var appFunctionsChanged = false
    /**
     * Set only after a changed app_global_functions file is written; cleared only by
     * applyPendingUpdates.
     */
    private var globalFunctionsChanged = false

    /**
     * Fills urlParams in place and, for app_functions, fills list with the products to request. An
     * explicit product goes first, then the current product, then the stored setting. Example:
     * setting "a,b", current product "c" and product "d" with a known app config give [d, c, a, b]
     * and product=d,c,a,b.
     */
    private fun buildRequestParams(
        urlParams: MutableMap<String, String>,
        adName: String,
        list: ArrayList<String>,
        product: String?
    ): Boolean {
        urlParams["app_name"] = adName
        urlParams["device_type"] = "android"

        if (adName == "app_functions") {
            list.addAll(this.productList)
            val currentProduct = ProductFactory.getCurrentProductName()
            if (!TextUtils.isEmpty(currentProduct) && !list.contains(currentProduct)) {
                list.add(0, currentProduct)
            }

            if (product != null) {
                // A product is added only if ConfigHelper has an app config for it and it is not
                // already listed.
                if (ConfigHelper.instance().getAppConfig(product) != null && !list.contains(product)) {
                    list.add(0, product)
                }
            }

            // An empty list leaves out the product parameter; requestConfig then returns early for
            // app_functions.
            if (!CollectionUtil.isEmpty(list)) {
                if (list.size == 1) {
                    urlParams["product"] = list[0]
                } else {
                    urlParams["product"] = list.joinToString(",")
                }
            }
        }
        // Any failure reading or parsing the stored file leaves md5Sum empty, which is sent as
        // "no_md5".
        var md5Sum: String? = ""
        try {
            val jsonObject: JSONObject
            if (adName == "app_functions") {
                val file = GlobalResourceHandler.loadAppStaticFile("app_functions_remote.json")
                jsonObject = JSONObject(file)
                md5Sum = jsonObject.optString("md5_sum")
            } else {
                val file = GlobalResourceHandler.loadAppStaticFile("app_global_functions.json")
                jsonObject = JSONObject(file)
                md5Sum = jsonObject.optString("md5_sum")
            }
        } catch (t: Throwable) {
            // missing or unreadable local config: sent as "no_md5"
        }

        urlParams["md5_sum"] = if (md5Sum.isNullOrEmpty()) "no_md5" else md5Sum
        // Common parameters are added last, so a key they share with the ones above replaces that
        // value.
        urlParams.putAll(NetworkParams.COMM_URL_PARAMS)
        return false
    }

    /**
     * Rebuilt on every read from the persisted function setting. The comma-separated value is
     * split and only the first nine entries are kept; a null or empty value gives an empty list.
     */
    private val productList: ArrayList<String>
        get() {
            val setting = SettingHolder.instance().functionSetting
            val value = setting.getValue()
            val list = ArrayList<String>()
            if (!value.isNullOrEmpty()) {
                val splitArray = value.split(',')
                if (splitArray.size > 9) {
                    list.addAll(splitArray.subList(0, 9))
                } else {
                    list.addAll(splitArray)
                }
            }
            return list
        }

    @WorkerThread
    fun refresh(force: Boolean) {
        // app_functions is requested only when a current product exists; global functions are
        // requested regardless.
        if (ProductFactory.getCurrent() != null) {
            requestConfig(adName = "app_functions", force = force)
        }
        requestConfig(adName = "app_global_functions", force = force)
    }

    /**
     * Synchronized on the object, so concurrent callers build parameters and set the change flags
     * one at a time. Returns true on every path. The outcome reaches callers only through
     * callback, which is not invoked when the call is throttled or returns early.
     */
    @WorkerThread
    @Synchronized
    fun requestConfig(
        product: String? = null,
        adName: String,
        force: Boolean = false,
        callback: ResultCallback2<Boolean>? = null
    ): Boolean {
        val throttle = RequestThrottle(
            "request_function_config_$adName",
            300f
        )
        // The throttle key includes the config name, so the two configs are throttled separately.
        // force skips the readiness check but still marks the request.
        if (!throttle.isReady && !force) return true
        throttle.markRequested()
        LogHelper.debug("FunctionConfigManager", "hookAppFunctionsConfig: file name = $adName")
        val urlParams = HashMap<String, String>()
        val localProductList = ArrayList<String>()
        buildRequestParams(urlParams, adName, localProductList, product)
        if (adName == "app_functions") {
            // With no product to ask about, nothing is sent. The throttle is already marked at
            // this point.
            if (localProductList.isEmpty()) {
                return true
            }
        }

        if (adName == "app_functions") {
            // Compares the md5 of the stored remote file with the one held by the current
            // product's config. A mismatch marks a pending app reload before any reply arrives.
            var currentMd5: String? = null
            if (ProductFactory.getCurrent() != null) {
                currentMd5 = urlParams["md5_sum"]
                val localMd5 = ProductFactory.getCurrent()?.getConfig()?.getFunctionsMd5()
                appFunctionsChanged = currentMd5 != localMd5
            } else {
                appFunctionsChanged = false
            }
        }

        val url = StringUtils.appendParams(
            GlobalConfig.instance().urlConfig.getUrl("ad/ad_config"),
            urlParams
        )

        LogHelper.debug("FunctionConfigManager", "$adName download url = $url")
        val downloadCallback = object : JsonRequest(url) {
            override fun onException(e: Throwable?) {
                super.onException(e)
                // The throttle is released only on exceptions; handled replies leave it marked.
                throttle.release()
            }

            override fun onResponse(result: JSONObject?) {
                if (result == null) {
                    callback?.onResult(false)
                    return
                }
                // A reply without a status field counts as success; only an explicit status other
                // than 1 is rejected and reported.
                if (result.has("status") && result.optInt("status") != 1) {
                    val eventName = "ad_config接口异常，config url= $url,  result = $result"
                    ClickTracker.instance().report(
                        TraceEvent("core_config_error", eventName)
                    )
                    callback?.onResult(false)
                    return
                } else {
                    // A missing md5_equal or md5_sum is only reported, and processing continues.
                    if (!result.has("md5_equal")) {
                        val errorEventName = "$adName 缺少md5_equal字段"
                        ClickTracker.instance().report(
                            TraceEvent("core_config_error", errorEventName)
                        )
                    } else if (!result.optBoolean("md5_equal") && !result.has("md5_sum")) {
                        val errorEventName = "$adName 缺少md5_sum字段"
                        ClickTracker.instance().report(
                            TraceEvent("core_config_error", errorEventName)
                        )
                    }
                    // When md5_equal is true, nothing is written and the callback receives true.
                    if (result.optBoolean("md5_equal", false)) {
                        LogHelper.debug("FunctionConfigManager", "$adName 配置无需更新")
                        callback?.onResult(true)
                        return
                    }
                }
                val function_fileName =
                    if (adName == "app_functions") "app_functions_remote.json" else "app_global_functions.json"
                val file = ResourceFiles.instance()
                    .fileOf(function_fileName)

                // 解析结果
                if (validateResponse(result, adName)) {
                    // validateResponse returns true to reject. The reply is then dropped without
                    // touching the file or the settings.
                    callback?.onResult(false)
                    return
                }
                if (adName == "app_functions") {
                    var formatRemoteConfigProduct = urlParams["product"]
                    // The requested product list becomes the stored setting only after validation,
                    // so productList below reflects it. It is also saved as JSON under an
                    // AsyncStorage key.
                    SettingHolder.instance().functionSetting.setValue(formatRemoteConfigProduct)
                    val jsonString = JsonUtils.toJson(productList)
                    AsyncStorageHelper.setItem("CBG_APP_FUNCTION_REMOTE_GAME", jsonString)
                }

                // If reading the old file fails, oldStr stays null, so the new text counts as
                // different and is written.
                var oldStr: String? = null
                var newStr: String? = null
                try {
                    newStr = result.toString()
                    if (file.exists()) {
                        oldStr = FileUtils.readFile(file)
                    }
                } catch (throwable: java.lang.Exception) {
                    CrashReporter.report(throwable, false, tag = "core_config_error")
                }

                // TextUtils.equals accepts nulls, so a missing old file always counts as a change.
                if (!TextUtils.equals(oldStr, newStr)) {
                    val ret = FileUtils.writeFile(file, newStr)
                    if (ret) {
                        val config = ReactConfigHelper
                        // The React config is refreshed with the app_functions name for both
                        // config kinds.
                        config.refreshConfig(null, "app_functions")

                        LogHelper.debug("FunctionConfigManager", "$adName 写入成功")
                        // 写入成功后，需要判断内容是否变化
                        if (adName == "app_functions") {
                            // With no previous file there is nothing to compare, so a first
                            // download does not set the flag here; the md5 check above may already
                            // have set it.
                            if (!TextUtils.isEmpty(oldStr)) {
                                if (isConfigChanged(JSONObject(oldStr ?: ""), result)) {
                                    appFunctionsChanged = true
                                    config.setNeedReload(false)
                                    BikeHelper.trace("KEY_APP_FUNCTION_DOWNLOAD_SUCCESS")
                                }
                            }
                        } else {
                            // Any rewritten global file marks a pending reload, without a content
                            // comparison.
                            globalFunctionsChanged = true
                            config.setNeedReload(false)
                            BikeHelper.trace("KEY_GLOBAL_APP_FUNCTION_DOWNLOAD_SUCCESS")
                        }
                    }
                }
                callback?.onResult(true)

            }

            // Returns true when the reply must be rejected. must_have_key must hold an object at
            // index 0. If that object's product string is non-empty, each requested product must
            // occur in it as a substring. For app_functions, a non-empty domain_config array is
            // also required. Example: requested [a, b] with product "a" is rejected because b is
            // absent.
            private fun validateResponse(
                result: JSONObject,
                fileName: String
            ): Boolean {
                val mustHaveKey = result.optJSONArray("must_have_key")
                var isDataEmpty =
                    mustHaveKey == null || mustHaveKey.length() == 0 || mustHaveKey.optJSONObject(0) == null
                if (!isDataEmpty) {
                    val responseProducts =
                        mustHaveKey!!.optJSONObject(0).optString("product")
                    if (responseProducts.isNotEmpty()) {
                        // localProductList is the list built by the enclosing requestConfig call.
                        localProductList.forEach { product ->
                            if (!responseProducts.contains(product)) {
                                val errorEventName =
                                    "ad_config接口异常，config url= $url,  result = $mustHaveKey"
                                ClickTracker.instance().report(
                                    TraceEvent("core_config_error", errorEventName)
                                )
                                return true
                            }
                        }
                    }
                    if (fileName == "app_functions") {
                        val domainConfig = result.optJSONArray("domain_config")
                        if ((domainConfig == null) || (domainConfig.length() == 0)) {
                            val errorEventName =
                                "ad_config接口异常，config url= $url,  缺失domain_config"
                            ClickTracker.instance().report(
                                TraceEvent("core_config_error", errorEventName)
                            )
                            return true
                        }
                    }
                } else {
                    val errorEventName =
                        "ad_config接口异常，config url= $url,  result = $mustHaveKey"
                    ClickTracker.instance().report(
                        TraceEvent("core_config_error", errorEventName)
                    )
                    return true
                }
                return false
            }

            private fun isConfigChanged(
                oldJson: JSONObject,
                newJson: JSONObject
            ): Boolean {
                // Both versions pass through ConfigJsonFilter with the current product name and
                // are compared as strings, so only differences that survive that filter count.
                val oldVersionJson = JSONObject()
                val newVersionJson = JSONObject()
                ConfigJsonFilter.copyFiltered(
                    oldVersionJson,
                    oldJson,
                    false,
                    ProductFactory.getCurrentProductName()
                )
                ConfigJsonFilter.copyFiltered(
                    newVersionJson,
                    newJson,
                    false,
                    ProductFactory.getCurrentProductName()
                )
                return oldVersionJson.toString() != newVersionJson.toString()
            }
        }
        HttpClient.getInstance().send(downloadCallback)
        return true
    }

    /**
     * Consumes the change flags. It resets GlobalConfig when global functions changed, and resets
     * the config of each stored product that ProductFactory knows when app functions changed;
     * force resets both. appFunctionsChanged is cleared even when no stored product resolves.
     */
    fun applyPendingUpdates(force: Boolean) {
        if (globalFunctionsChanged || force) {
            GlobalConfig.instance().reset()
            globalFunctionsChanged = false
        }
        productList.forEach {
            ProductFactory.getProduct(it)?.let {  product ->
                if (appFunctionsChanged || force) {
                    product.getConfig().reset()
                }
            }
        }
        appFunctionsChanged = false
    }

    /**
     * Serves the downloaded remote file only for products in the stored list, falling back to the
     * bundled local file when the remote one is empty. Any other product gets the local file, and
     * read errors propagate as IOException.
     */
    @Throws(IOException::class)
    fun getConfigJson(product: String): String {
        if (productList.contains(product)) {
            val configJson = GlobalResourceHandler.loadAppStaticFile("app_functions_remote.json")
            return if (TextUtils.isEmpty(configJson)) {
                GlobalResourceHandler.loadAppStaticFile("app_functions_local.json")
            } else {
                configJson
            }
        }
        return GlobalResourceHandler.loadAppStaticFile("app_functions_local.json")
    }

    /**
     * True until applyPendingUpdates consumes a recorded change.
     */
    fun hasPendingChanges(): Boolean {
        return appFunctionsChanged || globalFunctionsChanged
    }

}
