/*
 * Holds one value, the sprite_hotq_md5 string, read from the product's auto_config.json. The
 * constructor calls reload. If the product has no auto config, reload marks the instance loaded
 * and leaves the value null. Otherwise it resolves the file through BaseJsonConfig.resolveFile and
 * parses it, and parseJson lets the base class fill jsonObject before copying the field out. The
 * getter calls reload whenever isLoaded is still false, and config-center updates reach reload
 * through the base class listener.
 */
package com.netease.cbg.config

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.ResultCallback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class AutoConfig(private val productFactory: ProductFactory) : BaseJsonConfig() {
    var spriteHotqMd5: String? = null
        get() {
            val thunder = AutoConfig.thunder
            // When the static thunder is set and ThunderUtil.canDrop accepts the call, the getter
            // returns ThunderUtil.drop's value instead of the field; the same guard opens reload
            // and parseJson below.
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 615)) {
                return ThunderUtil.drop(arrayOf<Any?>(), null, this, AutoConfig.thunder, false, 615) as String?
            }
            ThunderUtil.canTrace(615)
            if (!isLoaded) {
                reload(null)
            }
            return field
        }
        private set

    init {
        reload(null)
    }

    override fun reload(callback: ResultCallback2<Boolean>?) {
        val thunder = AutoConfig.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(ResultCallback2::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(callback), classes, this, thunder, false, 614)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(callback), classes, this, AutoConfig.thunder, false, 614)
                return
            }
        }
        ThunderUtil.canTrace(614)
        // Without an auto config the instance counts as loaded, so the getter stops calling
        // reload, and the callback hears false.
        if (!productFactory.hasAutoConfig()) {
            this.isLoaded = true
            callback?.onResult(false)
            return
        }

        // 内容如：{"sprite_hotq_md5": "..."}
        parseJson(resolveFile(productFactory, "auto_config.json"))

        // True is reported on this path even when resolveFile returned null, because the base
        // parseJson ignores empty content instead of failing.
        callback?.onResult(true)
    }

    override fun parseJson(content: String?) {
        val thunder = AutoConfig.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(content), classes, this, thunder, false, 616)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(content), classes, this, AutoConfig.thunder, false, 616)
                return
            }
        }
        ThunderUtil.canTrace(616)
        super.parseJson(content)
        // Reading from jsonObject means a missing key gives optString's default rather than null,
        // and a skipped parse keeps the previous object's value.
        spriteHotqMd5 = jsonObject.optString("sprite_hotq_md5")
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
