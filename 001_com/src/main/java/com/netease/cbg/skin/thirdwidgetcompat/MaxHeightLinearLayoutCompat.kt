/*
 * Gives MaxHeightLinearLayout the same skin hooks: construction loads the attributes into a
 * SkinHelper, applySkin delegates to it, background resource changes are forwarded after the base
 * class applies them, and DarkModeChecker hears of each id change as an old/new pair.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.util.AttributeSet
import com.netease.cbg.condition.widget.MaxHeightLinearLayout
import skin.DarkModeChecker
import ui.SkinHelper
import ui.Skinnable

class MaxHeightLinearLayoutCompat @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : MaxHeightLinearLayout(context, attrs, defStyleAttr), Skinnable {
    private val skinHelper: SkinHelper = SkinHelper(this)

    init {
        skinHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {
        skinHelper.applySkin()
    }

    override fun setBackgroundResource(resid: Int) {
        // The base call runs first, so the helper is notified only after the view has applied the
        // new background.
        super.setBackgroundResource(resid)
        skinHelper.onSetBackgroundResource(resid)
    }

    override fun setId(id: Int) {
        val oldId = this.id
        super.setId(id)
        DarkModeChecker.onViewIdChanged(oldId, id)
    }
}
