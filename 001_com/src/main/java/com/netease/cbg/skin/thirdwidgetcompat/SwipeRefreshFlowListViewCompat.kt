/*
 * Lets SwipeRefreshFlowListView be reskinned in place: the SkinHelper set up from the construction
 * attributes re-applies them on applySkin, background resources set in code are handed to it after
 * the base view applies them, and each id change reaches DarkModeChecker.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.util.AttributeSet
import com.netease.cbgbase.widget.SwipeRefreshFlowListView
import skin.DarkModeChecker
import ui.SkinHelper
import ui.Skinnable

class SwipeRefreshFlowListViewCompat @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : SwipeRefreshFlowListView(context, attrs, defStyleAttr), Skinnable {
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
        // oldId must be read first; after super.setId the getter returns the new id.
        val oldId = this.id
        super.setId(id)
        DarkModeChecker.onViewIdChanged(oldId, id)
    }
}
