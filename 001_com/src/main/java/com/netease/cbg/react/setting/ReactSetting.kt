package com.netease.cbg.react.setting

import android.content.Context
import android.content.SharedPreferences
import com.netease.cbg.CbgApp

/**
 * Local settings of the React Native pages, kept in their own preferences file: the storage the
 * JS key/value store uses and the last measured size of the React root view.
 */
class ReactSetting private constructor() {

    private val prefs: SharedPreferences by lazy {
        CbgApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    private val mmkvStorageSetting = BooleanItem("mmkv_storage")
    private val rootViewWidth = IntItem("root_view_width")
    private val rootViewHeight = IntItem("root_view_height")

    /** Whether the JS key/value store lives in MMKV instead of the AsyncStorage module. */
    fun getMmkvStorageSetting(): BooleanItem = mmkvStorageSetting

    /** Last measured width of the React root view in px; null until one is measured. */
    fun rootViewWidth(): IntItem = rootViewWidth

    /** Last measured height of the React root view in px; null until one is measured. */
    fun rootViewHeight(): IntItem = rootViewHeight

    inner class BooleanItem(private val key: String) {
        fun isEnabled(): Boolean = prefs.getBoolean(key, false)
    }

    inner class IntItem(private val key: String) {
        fun value(): Int? = if (prefs.contains(key)) prefs.getInt(key, 0) else null

        /** Stores the value; null removes it. */
        fun setValue(value: Int?) {
            if (value == null) {
                prefs.edit().remove(key).apply()
            } else {
                prefs.edit().putInt(key, value).apply()
            }
        }
    }

    companion object {
        private const val PREFS = "react_setting"

        private val sInstance: ReactSetting by lazy { ReactSetting() }

        @JvmStatic
        fun getInstance(): ReactSetting = sInstance
    }
}
