package com.netease.cbg.widget.nestedscroll

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The inner list of a NestedParentRecyclerView: the parent scrolls it once the parent reaches its
 * bottom, and hands it what is left of a fling.
 */
class NestedChildRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** True when the list cannot scroll further up (its first row shows in full). */
    fun isAtTop(): Boolean = !canScrollVertically(-1)
}
