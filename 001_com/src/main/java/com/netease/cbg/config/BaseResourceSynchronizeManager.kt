/*
 * Keeps an in-memory JSON manifest mirrored to md5.json under applyPath, and resolves paths and
 * file URLs against that directory. Construction loads the file, then makes sure "global" and
 * "products" objects exist. If either was absent, it sets version to -1 and queues an immediate
 * save. Saves run as saveTask on the MainHandlerHolder handler, which raises version by one before
 * writing, so a freshly created manifest is stored with version 0. Subclasses read and replace the
 * manifest through getMd5Json and setMd5Json, and may override getTag to change the log tag.
 */
package com.netease.cbg.config

import android.os.Looper
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.utils.FileUtils
import com.netease.cbgbase.utils.MainHandlerHolder
import crash.CrashReporter
import util.ConditionalRunner
import java.io.File
import org.json.JSONObject

/**
 * applyPath is used exactly as given, so a trailing separator is doubled by getFilePath: "/res/"
 * with "a.js" gives "/res//a.js".
 */
open class BaseResourceSynchronizeManager(val applyPath: String) {
    private var tag = "BaseResourceSynchronizeManager"
    private val md5File = File("$applyPath/md5.json")
    /**
     * Starts as an empty object and is replaced only through setMd5Json. A failed read or parse in
     * initMd5File leaves this empty object in place.
     */
    private var md5Json = JSONObject()

    // 保存前把版本号加一，再写入 md5 文件
    private val saveTask = Runnable {
        thunder?.let { thunder ->
            val paramArrayOfObject = arrayOf<Any>(this)
            val paramArrayOfClass = arrayOf<Class<*>>(BaseResourceSynchronizeManager::class.java)
            // Unlike the methods, this check passes the outer instance inside the argument array,
            // null as the receiver and true for the flag, under id 549.
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, null, thunder, true, 549)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, null, thunder, true, 549)
                return@Runnable
            }
        }
        ThunderUtil.canTrace(549)
        LogHelper.log(getTag(), "saveMd5")
        // optInt yields 0 when version is missing, so a manifest without one is saved as 1. The -1
        // written by initMd5File is saved as 0.
        val currentVersion = md5Json.optInt("version")
        md5Json.put("version", currentVersion + 1)
        saveMd5File()
    }

    init {
        // initMd5File calls the open getTag during construction. A subclass override that reads
        // its own properties therefore sees them before they are initialized.
        initMd5File()
    }

    /**
     * Replaces the whole manifest object; references obtained earlier from getMd5Json keep
     * pointing at the old one.
     */
    protected fun setMd5Json(md5Json: JSONObject) {
        thunder?.let { thunder ->
            val paramArrayOfObject = arrayOf<Any>(md5Json)
            val paramArrayOfClass = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(
                    paramArrayOfObject,
                    paramArrayOfClass,
                    this,
                    thunder,
                    false,
                    540
                )
            ) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 540)
                return
            }
        }
        ThunderUtil.canTrace(540)
        this.md5Json = md5Json
    }

    protected fun getMd5Json(): JSONObject {
        return md5Json
    }

    open fun getTag(): String {
        return tag
    }

    fun getFilePath(filePath: String): String {
        thunder?.let { thunder ->
            val paramArrayOfObject = arrayOf<Any>(filePath)
            val paramArrayOfClass = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 544)) {
                return ThunderUtil.drop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 544) as String
            }
        }
        ThunderUtil.canTrace(544)
        // Joins with the platform separator without normalizing. applyPath "/res" with "img/a.png"
        // gives "/res/img/a.png", and an absolute "/x" is still appended as "/res//x".
        return "$applyPath${File.separatorChar}$filePath"
    }

    fun toFileUrl(filePath: String): String {
        thunder?.let { thunder ->
            val paramArrayOfObject = arrayOf<Any>(filePath)
            val paramArrayOfClass = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 542)) {
                return ThunderUtil.drop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 542) as String
            }
        }
        ThunderUtil.canTrace(542)
        return "file://$filePath"
    }

    fun toFileUrlInDir(fileDirPath: String, filePath: String): String {
        thunder?.let { thunder ->
            val paramArrayOfObject = arrayOf<Any>(fileDirPath, filePath)
            val paramArrayOfClass = arrayOf<Class<*>>(
                String::class.java,
                String::class.java
            )
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 543)) {
                return ThunderUtil.drop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 543) as String
            }
        }
        ThunderUtil.canTrace(543)
        return "file://$fileDirPath${File.separatorChar}$filePath"
    }

    /**
     * 当主线程空闲的时候才执行回调
     */
    fun runWhenIdle(task: () -> Unit) {
        thunder?.let { thunder ->
            val paramArrayOfObject = arrayOf<Any>(task)
            val paramArrayOfClass = arrayOf<Class<*>>(Function0::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 548)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 548)
                return
            }
        }
        ThunderUtil.canTrace(548)
        // The handler runs on the main thread once its message queue has nothing pending.
        // Returning false below removes it after its first run, so the task runs once per
        // runWhenIdle call.
        Looper.getMainLooper().queue.addIdleHandler {
            thunder?.let { thunder ->
                val paramArrayOfObject = arrayOf<Any>(task)
                val paramArrayOfClass = arrayOf<Class<*>>(Function0::class.java)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, null, thunder, true, 550)) {
                    // The Boolean from drop becomes the idle handler's result, so true keeps this
                    // handler registered for later idle moments.
                    return@addIdleHandler ThunderUtil.drop(
                        paramArrayOfObject,
                        paramArrayOfClass,
                        null,
                        thunder,
                        true,
                        550
                    ) as Boolean
                }
            }
            ThunderUtil.canTrace(550)
            task()
            return@addIdleHandler false
        }
    }

    private fun initMd5File() {
        thunder?.let { thunder ->
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 545)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 545)
                return
            }
        }
        ThunderUtil.canTrace(545)
        // Read and parse failures are reported to CrashReporter instead of propagating, so
        // construction continues with the manifest as it was.
        ConditionalRunner.runIf(md5File.exists()) {
            thunder?.let { thunder ->
                if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 552)) {
                    ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 552)
                    return@runIf
                }
            }
            ThunderUtil.canTrace(552)
            try {
                val md5Content = FileUtils.readString(md5File)
                LogHelper.log(getTag(), "md5 file str == $md5Content")
                setMd5Json(JSONObject(md5Content))
            } catch (e: Exception) {
                CrashReporter.report(e)
            }
        }

        // Both keys are checked together, so a complete manifest is left as loaded and no save is
        // queued. When one is missing, only the absent key is added and the rest of the loaded
        // content is kept.
        ConditionalRunner.runIfNot(md5Json.has("global") && md5Json.has("products")) {
            thunder?.let { thunder ->
                if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 553)) {
                    ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 553)
                    return@runIfNot
                }
            }
            ThunderUtil.canTrace(553)
            ConditionalRunner.runIfNot(getMd5Json().has("global")) {
                thunder?.let { thunder ->
                    if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 554)) {
                        ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 554)
                        return@runIfNot
                    }
                }
                ThunderUtil.canTrace(554)
                getMd5Json().put("global", JSONObject())
            }

            ConditionalRunner.runIfNot(getMd5Json().has("products")) {
                thunder?.let { thunder ->
                    if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 555)) {
                        ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 555)
                        return@runIfNot
                    }
                }
                ThunderUtil.canTrace(555)
                getMd5Json().put("products", JSONObject())
            }

            // With -1 here, the increment in saveTask stores this repaired manifest as version 0,
            // whatever version the loaded file carried.
            getMd5Json().put("version", -1)
            // Even a zero delay goes through the handler, so the write happens as a posted message
            // after the constructor has returned, not inside it.
            scheduleSave(0L)
        }
    }

    private fun scheduleSave(delay: Long) {
        thunder?.let { thunder ->
            val paramArrayOfObject = arrayOf<Any>(delay)
            val paramArrayOfClass = arrayOf<Class<*>>(Long::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 547)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 547)
                return
            }
        }
        ThunderUtil.canTrace(547)
        // Removing the task first keeps at most one saveTask pending. Two calls 100 ms apart with
        // delay 500 produce one write, 500 ms after the second call, and raise version only once.
        MainHandlerHolder.getHandler().removeCallbacks(saveTask)
        MainHandlerHolder.getHandler().postDelayed(saveTask, delay)
    }

    /**
     * Writes the current manifest without touching version. Only saveTask increments it, so direct
     * callers store the number already held.
     */
    fun saveMd5File() {
        thunder?.let { thunder ->
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 541)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 541)
                return
            }
        }
        ThunderUtil.canTrace(541)
        // A false result from FileUtils.writeString is logged and sent as a tracking event.
        // Nothing is retried, and the in-memory manifest keeps its changes.
        ConditionalRunner.runIfNot(FileUtils.writeString(md5File, md5Json.toString())) {
            thunder?.let { thunder ->
                if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 551)) {
                    ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 551)
                    return@runIfNot
                }
            }
            ThunderUtil.canTrace(551)
            LogHelper.log(getTag(), "save md5 file failed")
            ClickTracker.getInstance().trackEvent("BaseResourceSynchronizeManager save md5 file faild")
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
