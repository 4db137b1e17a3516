package com.netease.cbg.config

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * A config kept as one whole JSON file of the global resources (ResourceFiles: the downloaded
 * appstatic folder, else the app's assets). load() reads it into jsonArray or jsonObject and
 * calls onLoad(); a missing or broken file leaves both null.
 */
open class FileJsonConfig(val fileName: String, private val isArray: Boolean) {

    var jsonArray: JSONArray? = null
        private set

    var jsonObject: JSONObject? = null
        private set

    fun load() {
        try {
            onLoad()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class, JSONException::class)
    protected open fun onLoad() {
        val text = ResourceFiles.instance().readText(fileName) ?: throw IOException("no config file $fileName")
        if (isArray) {
            jsonArray = JSONArray(text)
        } else {
            jsonObject = JSONObject(text)
        }
    }
}
