/*
 * Stores and reads string key/value pairs for the React Native side, using either an MMKV instance
 * with ID "CBG_NORMAL" or the AsyncStorage native module of the current React context. The backend
 * is chosen once, lazily, by usingMMKVStorage, which also loads the native library and initializes
 * MMKV. For that reason, callers check isUsingMMKVStorage before touching normalMMKV. In each
 * method, when the matching Thunder field is set and ThunderUtil.canDrop agrees, ThunderUtil
 * supplies the result and the body does not run.
 */
package com.netease.cbg.react.helper

import com.ammarahmed.mmkv.MMKV
import com.facebook.react.bridge.WritableNativeArray
import com.netease.cbg.CbgApp
import com.netease.cbg.common.FeatureConfig
import com.netease.cbg.common.ResultCallback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.react.CbgReactNativeManager
import com.netease.cbg.react.CbgReactStateHelper
import com.netease.cbg.react.setting.ReactSetting
import com.reactnativecommunity.asyncstorage.AsyncStorageModule
import logging.Logger

object AsyncStorageHelper {

  private var normalMmkvThunder: Thunder? = null
  @JvmField
  var thunder: Thunder? = null


  /**
   * Returns "" in several cases: before React state is initialized, when the MMKV instance is null
   * or lacks the key, or when there is no React context or AsyncStorage module. Otherwise it
   * returns the stored string, read synchronously.
   */
  fun getItem(key: String): String {
    val thunder = thunder
    if (thunder != null) {
      val classes = arrayOf<Class<*>>(String::class.java)
      if (ThunderUtil.canDrop(arrayOf<Any?>(key), classes, this, thunder, false, 10063)) {
        return ThunderUtil.drop(arrayOf<Any?>(key), classes, this, AsyncStorageHelper.thunder, false, 10063) as String
      }
    }
    ThunderUtil.canTrace(10063)
    if (!CbgReactStateHelper.instance.isInitialized()) {
      return ""
    }
    // This check must come before normalMMKV is read, because the lazy block behind it runs
    // MMKV.initialize.
    if (isUsingMMKVStorage()){
      return normalMMKV?.decodeString(key, "") ?: return ""
    }
    return CbgReactNativeManager.instance.getReactContext()?.getNativeModule(AsyncStorageModule::class.java)?.syncGetItem(key) ?: return ""
  }

  /**
   * Completion callback of multiSet; it only logs the result array and informs no caller.
   */
  private fun logSetItemResult(key: String, value: String, result: Array<Any?>) {
    val thunder = thunder
    if (thunder != null) {
      val classes = arrayOf<Class<*>>(String::class.java, String::class.java, Array<Any>::class.java)
      if (ThunderUtil.canDrop(arrayOf<Any?>(key, value, result), classes, null, thunder, true, 10064)) {
        ThunderUtil.dropVoid(arrayOf<Any?>(key, value, result), classes, null, AsyncStorageHelper.thunder, true, 10064)
        return
      }
    }
    ThunderUtil.canTrace(10064)
    Logger.debug(
      "AsyncStorageHelper",
      "setItem result: $result . key= $key, value = $value"
    )
  }

  /**
   * The callback is invoked only with false, and only when React state is not yet initialized.
   * Neither write path calls it.
   */
  fun setItem(
    key: String,
    value: String,
    callback: ResultCallback2<Boolean>? = null
  ) {
    val thunder = thunder
    if (thunder != null) {
      val classes = arrayOf<Class<*>>(String::class.java, String::class.java, ResultCallback2::class.java)
      if (ThunderUtil.canDrop(arrayOf<Any?>(key, value, callback), classes, this, thunder, false, 10062)) {
        ThunderUtil.dropVoid(arrayOf<Any?>(key, value, callback), classes, this, AsyncStorageHelper.thunder, false, 10062)
        return
      }
    }
    ThunderUtil.canTrace(10062)
    if (!CbgReactStateHelper.instance.isInitialized()) {
      callback?.onResult(false)
      return
    }

    Logger.debug("AsyncStorageHelper", "setItem key= $key")
    if (isUsingMMKVStorage()){
      // MMKV writes happen synchronously. A null instance silently skips the write.
      normalMMKV?.encode(key, value)
      return
    }
    // multiSet takes an array of [key, value] pairs, here just one pair, such as [["k","v"]]. Its
    // result arrives later through logSetItemResult.
    CbgReactNativeManager.instance.getReactContext()?.getNativeModule(AsyncStorageModule::class.java)?.multiSet(
        WritableNativeArray().apply {
          pushArray(WritableNativeArray().apply {
            pushString(key)
            pushString(value)
          })
        }
    ) { logSetItemResult(key, value, it) }
  }

  /**
   * Re-evaluated on every access, so the hook can replace the instance per call. Otherwise it
   * returns the single lazily built instance.
   */
  private val normalMMKV: MMKV?
    get() {
      val thunder = thunder
      if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 10061)) {
        return ThunderUtil.drop(arrayOf<Any?>(), null, this, AsyncStorageHelper.thunder, false, 10061) as MMKV?
      }
      ThunderUtil.canTrace(10061)
      return cbgNormalMMkv
    }

  /**
   * Built once, on first access. Its own hook field is consulted only during that first
   * evaluation, and whatever it returns is cached as well.
   */
  private val cbgNormalMMkv: MMKV? by lazy {
    val thunder = normalMmkvThunder
    if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 10066)) {
      return@lazy ThunderUtil.drop(arrayOf<Any?>(), null, this, normalMmkvThunder, false, 10066) as MMKV?
    }

    ThunderUtil.canTrace(10066)

    return@lazy MMKV.mmkvWithID("CBG_NORMAL")
  }
  private var usingMmkvThunder: Thunder? = null

  fun isUsingMMKVStorage(): Boolean {
    val thunder = thunder
    if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 10060)) {
      return ThunderUtil.drop(arrayOf<Any?>(), null, this, AsyncStorageHelper.thunder, false, 10060) as Boolean
    }
    ThunderUtil.canTrace(10060)
    return usingMMKVStorage
  }
  /**
   * Evaluated once per process, so later changes to either flag are not seen. Loading "rnmmkv" and
   * initializing MMKV happen even when the result is false. MMKV is used if either the feature
   * flag or the ReactSetting switch is enabled.
   */
  private val usingMMKVStorage: Boolean by lazy {

    val thunder = usingMmkvThunder
    if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 10065)) {
      return@lazy ThunderUtil.drop(arrayOf<Any?>(), null, this, usingMmkvThunder, false, 10065) as Boolean
    }

    ThunderUtil.canTrace(10065)
    System.loadLibrary("rnmmkv")
    MMKV.initialize(CbgApp.getContext())
    return@lazy FeatureConfig.isEnabled("using_mmkv_storage", null) || (ReactSetting.getInstance().getMmkvStorageSetting().isEnabled())
  }

}
