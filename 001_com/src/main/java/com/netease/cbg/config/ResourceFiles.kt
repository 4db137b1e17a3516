package com.netease.cbg.config

import com.netease.cbg.CbgApp
import java.io.File

/**
 * Where the app's global config files live: filesDir/resource/global_resource/appstatic, the
 * folder GlobalResourceHandler.loadAppStaticFile reads first. Downloaded function configs
 * (app_functions_remote.json, app_global_functions.json) are written there too, so a copy in a
 * static pack can't shadow them.
 */
class ResourceFiles private constructor() {

    val baseDir: File
        get() = File(CbgApp.getContext().filesDir, "resource/global_resource/appstatic")

    /** The file of that name in the config folder (its parent folder is created). */
    fun fileOf(name: String): File {
        val dir = baseDir
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, name)
    }

    /** The text of the named file, or the app asset of that name, or null. */
    fun readText(name: String): String? {
        val file = File(baseDir, name)
        if (file.isFile) {
            return try {
                file.readText(Charsets.UTF_8)
            } catch (e: Exception) {
                null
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
