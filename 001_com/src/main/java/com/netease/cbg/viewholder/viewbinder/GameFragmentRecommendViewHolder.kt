package com.netease.cbg.viewholder.viewbinder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.widget.nestedscroll.NestedChildRecyclerView

/**
 * The last row of a game page's list: the recommend list, a NestedChildRecyclerView that the
 * page's NestedParentRecyclerView scrolls after itself.
 */
class GameFragmentRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** The row itself when it is the child list, else the first child list inside it. */
    fun getChildRecyclerView(): NestedChildRecyclerView? = findChildList(itemView)

    private fun findChildList(view: View): NestedChildRecyclerView? {
        if (view is NestedChildRecyclerView) {
            return view
        }
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) {
                findChildList(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
