/*
 * A list-style variant of the home equipment holder: it disables styling and highlighting, binds
 * through the parent, then sets a gray background, unless a static Thunder hook supplies the bind
 * result.
 */
package com.netease.cbg.viewholder.newhome

import android.view.View
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.HomeEquip

/**
 * highLightMaxLine defaults to -1 and is returned unchanged by getHighLightMaxLine.
 */
class HomeEquipNewStyleListViewHolder(view: View, private val highLightMaxLine: Int = -1) : HomeEquipNewStyleHolder(view) {

    companion object {
        /**
         * Shared by every instance; while null, bindEquip skips the hook.
         */
        @JvmField
        var thunder: Thunder? = null
    }

    init {
        setStyleEnabled(false)
    }

    override fun isHighlightEnabled(): Boolean = false

    override fun onRecycle() {

    }

    override fun bindEquip(equip: HomeEquip, showShenqi: Boolean, visibleNeedInfoFlag: Int): Boolean {
        if (thunder != null) {
            val thunderParams: Array<Any?> = arrayOf(equip, showShenqi, visibleNeedInfoFlag)
            val thunderClasses: Array<Class<*>> = arrayOf(HomeEquip::class.java, Boolean::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
            val thunderThis: Any? = this
            val thunderTarget: Thunder? = thunder
            // If canDrop accepts these arguments, drop's value becomes the Boolean result and the
            // parent binding never runs.
            if (ThunderUtil.canDrop(thunderParams, thunderClasses, thunderThis, thunderTarget, false, 15172)) {
                return ThunderUtil.drop(thunderParams, thunderClasses, thunderThis, thunderTarget, false, 15172) as Boolean
            }
        }
        val bindEquipReuslt = super.bindEquip(equip, showShenqi, visibleNeedInfoFlag)
        // Set after the parent binds; the parent's result is still returned.
        setContentBackground(R.drawable.content_background_gray_6dp)
        return bindEquipReuslt
    }

    override fun getHighLightMaxLine(): Int {
        return this.highLightMaxLine
    }
}
