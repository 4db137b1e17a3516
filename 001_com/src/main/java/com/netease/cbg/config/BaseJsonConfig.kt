/*
 * Base for configs built from one JSON text, kept either as a JSONObject or as a JSONArray
 * depending on isArrayData. Subclasses override reload to fetch the text, usually through
 * resolveFile. Their parseJson overrides call super first, so jsonObject or jsonArray is filled
 * before they read it. Each instance registers itself as a ConfigManager listener on a task posted
 * to TaskScheduler, and onConfigUpdated sends it back through reload with no callback.
 */
package com.netease.cbg.config

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.ResultCallback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.TaskScheduler
import configcenter.ConfigManager
import org.json.JSONArray
import org.json.JSONObject

open class BaseJsonConfig(private var isArrayData: Boolean = false) : ConfigManager.Listener {
    /**
     * Only subclasses set this flag; nothing in this class writes it.
     */
    protected var isLoaded = false
    /**
     * Both containers start empty, so a subclass reading before any successful parse sees an empty
     * object or array rather than null.
     */
    protected var jsonObject = JSONObject()
        private set
    protected var jsonArray = JSONArray()
        private set

    init {
        // Registration runs in a posted task instead of inside the constructor, so onConfigUpdated
        // cannot reach this instance until that task has run.
        TaskScheduler.getInstance().post {
            registerListener(this)
        }
    }

    /**
     * The default does nothing and never invokes the callback, so a caller waiting on it only
     * hears back from overriding subclasses.
     */
    open fun reload(callback: ResultCallback2<Boolean>?) {}

    open fun parseJson(content: String?) {
        val thunder = BaseJsonConfig.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(content), classes, this, thunder, false, 620)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(content), classes, this, BaseJsonConfig.thunder, false, 620)
                return
            }
        }
        ThunderUtil.canTrace(620)
        // Null or empty content returns early and leaves the previous jsonObject or jsonArray in
        // place; malformed content throws JSONException from the constructor to the caller.
        if (content.isNullOrEmpty()) {
            return
        }
        if (isArrayData) {
            jsonArray = JSONArray(content)
        } else {
            jsonObject = JSONObject(content)
        }
    }

    fun resolveFile(productFactory: ProductFactory?, fileName: String): String? {
        val thunder = BaseJsonConfig.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(ProductFactory::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory, fileName), classes, this, thunder, false, 619)) {
                return ThunderUtil.drop(arrayOf<Any?>(productFactory, fileName), classes, this, BaseJsonConfig.thunder, false, 619) as String?
            }
        }
        ThunderUtil.canTrace(619)
        // A null factory yields null, which parseJson then treats as no content.
        if (productFactory == null) {
            return null
        }
        val productName = productFactory.identifier
        // The file is looked up by the product's identifier together with fileName.
        return ProductResourceHandler.loadProductConfig(productName, fileName)
    }

    override fun onConfigUpdated() {
        val thunder = BaseJsonConfig.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 621)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, BaseJsonConfig.thunder, false, 621)
            return
        }
        ThunderUtil.canTrace(621)
        // Reload after an update passes no callback, so its result is not reported anywhere.
        this.reload(null)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        private fun registerListener(o: BaseJsonConfig) {
            val thunder = thunder
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(BaseJsonConfig::class.java)
                // This method is in the companion, so the guard passes a null receiver and true
                // where instance methods pass this and false.
                if (ThunderUtil.canDrop(arrayOf<Any?>(o), classes, null, thunder, true, 622)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(o), classes, null, BaseJsonConfig.thunder, true, 622)
                    return
                }
            }
            ThunderUtil.canTrace(622)
            ConfigManager.getInstance().addListener(o)
        }
    }
}
