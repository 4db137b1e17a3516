/*
 * Adds skin support to JellyTabLayout: a SkinHelper bound to this view reads the XML attributes
 * once at construction, replays them on each applySkin call and is told of later background
 * changes, while id changes go to DarkModeChecker.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.util.AttributeSet
import com.netease.cbgbase.widget.JellyTabLayout
import skin.DarkModeChecker
import ui.SkinHelper
import ui.Skinnable

class JellyTabLayoutCompat @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : JellyTabLayout(context, attrs, defStyleAttr), Skinnable {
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
        // Captured before super.setId, because this.id returns the new id afterwards.
        val oldId = this.id
        super.setId(id)
        DarkModeChecker.onViewIdChanged(oldId, id)
    }
}
