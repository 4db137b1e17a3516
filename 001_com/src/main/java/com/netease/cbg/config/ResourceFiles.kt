package com.netease.cbg.config

import com.netease.cbg.CbgApp
import java.io.File

/**
 * Where the app's global config files live. Downloaded function configs
 * (app_functions_remote.json, app_global_functions.json) are written to a folder of their own,
 * filesDir/resource/function_config, where the swap of the appstatic pack can't delete them; they
 * are read first, so a copy in a static pack can't shadow them. Other config files are read from
 * the appstatic pack (GlobalResourceHandler), else the app's assets.
 */
class ResourceFiles private constructor() {

    val baseDir: File
        get() = File(CbgApp.getContext().filesDir, "resource/function_config")

    /** The file of that name in the config folder (its parent folder is created). */
    fun fileOf(name: String): File {
        val dir = baseDir
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, name)
    }

    /** The text of the named downloaded file, else the appstatic pack's, else the app asset, or null. */
    fun readText(name: String): String? {
        for (file in arrayOf(File(baseDir, name), File(GlobalResourceHandler.getFilePath("appstatic/$name")))) {
            if (file.isFile) {
                return try {
                    file.readText(Charsets.UTF_8)
                } catch (e: Exception) {
                    null
                }
            }
        }
        return try {
            CbgApp.getContext().assets.open(name).use { it.readBytes().toString(Charsets.UTF_8) }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val sInstance by lazy { ResourceFiles() }

        @JvmStatic
        fun instance(): ResourceFiles = sInstance

        @JvmStatic
        fun getInstance(): ResourceFiles = sInstance
    }
}
