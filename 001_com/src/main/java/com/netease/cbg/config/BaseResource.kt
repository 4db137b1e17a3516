package com.netease.cbg.config

import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * A resource file read from an absolute path (a product's downloaded config file). load()
 * reads it into mArrayData or mObjectData, then parseData() lets subclasses build their data;
 * a missing or broken file gives an empty array or object.
 */
open class BaseResource(val path: String, private val isArray: Boolean) {

    @JvmField
    protected var mArrayData: JSONArray = JSONArray()

    @JvmField
    protected var mObjectData: JSONObject = JSONObject()

    fun load() {
        val file = File(path)
        val text = try {
            if (file.isFile) file.readText(Charsets.UTF_8) else null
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
