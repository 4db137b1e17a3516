/*
 * Makes PriceTextView follow the skin, including its text color. The color is kept as a resource
 * id rather than a resolved color, so each applySkin can look it up again through DarkModeChecker
 * after the SkinHelper has run. The id comes from the styleable attributes, falls back to
 * base_colorPrimary, and is replaced whenever setTextColorRes is called.
 */
package com.netease.cbg.skin.thirdwidgetcompat

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.netease.cbgbase.R
import com.netease.cbgbase.widget.PriceTextView
import skin.DarkModeChecker
import ui.SkinHelper
import ui.Skinnable

class PriceTextViewCompat @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : PriceTextView(context, attrs, defStyleAttr), Skinnable {
    private val skinHelper: SkinHelper = SkinHelper(this)
    private var textColorRes: Int = 0

    init {
        skinHelper.loadFromAttributes(attrs, defStyleAttr)

        val a: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PriceTextView, defStyleAttr, 0)
        // first attribute of PriceTextView holds the text color resource
        textColorRes = a.getResourceId(0, com.netease.cbg.R.color.base_colorPrimary)
        a.recycle()
        // A zero id skips recoloring here and in applySkin, which leaves whatever color the view
        // already has.
        if (textColorRes != 0)
            setTextColor(DarkModeChecker.getColor(context, textColorRes))
    }

    override fun applySkin() {
        skinHelper.applySkin()
        if (textColorRes != 0)
            setTextColor(DarkModeChecker.getColor(context, textColorRes))
    }

    override fun setId(id: Int) {
        val oldId = this.id
        super.setId(id)
        DarkModeChecker.onViewIdChanged(oldId, id)
    }

    override fun setTextColorRes(res: Int) {
        textColorRes = res
        super.setTextColorRes(res)
    }
}
