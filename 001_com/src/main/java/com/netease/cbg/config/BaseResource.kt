package com.netease.cbg.config

import org.json.JSONArray
import org.json.JSONObject

/**
 * A product's config file, by its path in the game's resource folder (ProductResourceHandler's
 * getConfigPath, read through loadConfigFileContent). load() reads it into mArrayData or
 * mObjectData, then parseData() lets subclasses build their data; a missing or broken file gives
 * an empty array or object.
 */
open class BaseResource(val path: String, private val isArray: Boolean) {

    @JvmField
    protected var mArrayData: JSONArray = JSONArray()

    @JvmField
    protected var mObjectData: JSONObject = JSONObject()

    fun load() {
        val text = try {
            ProductResourceHandler.loadConfigFileContent(path)
        } catch (e: Exception) {
            null
        }
        try {
            if (isArray) {
                mArrayData = if (text.isNullOrBlank()) JSONArray() else JSONArray(text)
            } else {
                mObjectData = if (text.isNullOrBlank()) JSONObject() else JSONObject(text)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        parseData()
    }

    protected open fun parseData() {
    }
}
