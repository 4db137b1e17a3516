/*
 * Wraps StatusBarView for skinning: its SkinHelper is loaded from the XML attributes and
 * defStyleAttr in init, then reused by applySkin and notified after each setBackgroundResource,
 * and setId passes the previous and new ids to DarkModeChecker.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.util.AttributeSet
import com.netease.cbgbase.widget.StatusBarView
import skin.DarkModeChecker
import ui.SkinHelper
import ui.Skinnable

class StatusBarViewCompat @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : StatusBarView(context, attrs, defStyleAttr), Skinnable {
    /**
     * Declared before the init block, so Kotlin's in-order initialization creates it before init
     * uses it.
     */
    private val skinHelper: SkinHelper = SkinHelper(this)

    init {
        skinHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {
        skinHelper.applySkin()
    }

    override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
        skinHelper.onSetBackgroundResource(resid)
    }

    override fun setId(id: Int) {
        val oldId = this.id
        super.setId(id)
        DarkModeChecker.onViewIdChanged(oldId, id)
    }
}
