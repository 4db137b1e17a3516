/*
 * Adds skin handling to UrlFixListView by delegating to a SkinHelper that reads attributes once in
 * init and re-applies them in applySkin; setBackgroundResource forwards the resource after the
 * base call, and setId reports the id change to DarkModeChecker.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.util.AttributeSet
import com.netease.cbg.urssdk.ui.widget.UrlFixListView
import skin.DarkModeChecker
import ui.SkinHelper
import ui.Skinnable

class UrlFixListViewCompat @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : UrlFixListView(context, attrs, defStyleAttr), Skinnable {
    private val skinHelper: SkinHelper = SkinHelper(this)

    init {
        // When the view is created from code, @JvmOverloads supplies 0 for defStyleAttr, and that
        // value reaches the helper here.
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
