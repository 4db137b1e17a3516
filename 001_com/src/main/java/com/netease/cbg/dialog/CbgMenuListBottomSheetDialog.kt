package com.netease.cbg.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import skin.ColorUtils
import viewext.DimenUtil

/**
 * A bottom sheet listing [items], the [selected] one in the primary colour. A tap tells the
 * listener the item's position and closes the sheet.
 */
class CbgMenuListBottomSheetDialog(
    private val items: ArrayList<String>,
    private val selected: Int,
    private val listener: OnMenuItemClickListener
) : BaseBottomSheetDialogFragment() {

    interface OnMenuItemClickListener {
        fun onClick(position: Int)
    }

    /** The form Android uses when it rebuilds the page under an open sheet: with no items it closes. */
    constructor() : this(arrayListOf(), -1, object : OnMenuItemClickListener {
        override fun onClick(position: Int) {}
    })

    override fun onStart() {
        super.onStart()
        if (items.isEmpty()) {
            dismissAllowingStateLoss()
        }
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View {
        val list = LinearLayout(requireContext())
        list.orientation = LinearLayout.VERTICAL
        items.forEachIndexed { position, item ->
            val row = TextView(requireContext())
            row.text = item
            row.gravity = Gravity.CENTER
            row.minHeight = DimenUtil.dp(48)
            row.setTextColor(ColorUtils.getColor(if (position == selected) R.color.colorPrimaryNew1 else R.color.text_primary))
            row.setOnClickListener {
                listener.onClick(position)
                dismiss()
            }
            list.addView(row)
        }
        return list
    }
}
