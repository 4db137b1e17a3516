/*
 * Binds a list of index titles in which one item is selected; each item's background depends on
 * whether it is the selected item, directly after it, directly before it or elsewhere, and on
 * whether it is the first item. Tapping an unselected item records that the user clicked, moves
 * the selection, rebinds every item and then reports the new index to the listener. Each item also
 * shows a red-dot badge with its selected count.
 */
package com.netease.cbg.condition.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.condition.R
import com.netease.cbgbase.adapter.AbsListRecyclerAdapter

class OptionIndexTitleAdapter(context: Context) :
    AbsListRecyclerAdapter<OptionIndexTitleAdapter.IndexItem, OptionIndexTitleAdapter.ViewHolder>(context) {
    /**
     * Set to true by a tap and never cleared here, so callers must reset it themselves to tell
     * later programmatic selections apart.
     */
    var isUserClickTab = false
    private var mSelectIndex = 0

    fun setOnListItemClickListener(l: OnListItemClickListener) {
        mListItemClickListener = l
    }
    private var mListItemClickListener: OnListItemClickListener? = null

    interface OnListItemClickListener {
        fun onItemClicked(view: View?, position: Int)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectIndex(selectIndex: Int) {
        if (mSelectIndex == selectIndex)
            return
        mSelectIndex = selectIndex
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.mTvIndexTitle.text = item.label
        // The click handler reads the tag instead of capturing position, so it acts on the
        // position this holder was last bound to.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener { v ->
            val tag = holder.itemView.tag as Int
            if (mSelectIndex == tag) return@setOnClickListener
            isUserClickTab = true
            setSelectIndex(tag)
            if (mListItemClickListener != null) {
                // By now mSelectIndex equals the tapped position.
                mListItemClickListener!!.onItemClicked(v, mSelectIndex)
            }
        }
        // Branches are tested in order, so an item matches at most one case; the after-selection
        // branch has no first-item variant because, with a non-negative selection, that item is at
        // least position 1.
        if (position == mSelectIndex) {
            //选中块
            if (position == 0) {
                //选中第一个块
                holder.mInnerContainer.setBackgroundResource(R.drawable.con_bg_content_white_round_10dp)
                holder.mItemContainer.setBackgroundResource(R.drawable.con_bg_content_gray_round_not_left_bottom_10dp)
            } else {
                //选中第N个块
                holder.mInnerContainer.setBackgroundResource(R.drawable.con_bg_content_white_round_left_10dp)
                holder.mItemContainer.setBackgroundResource(R.color.contentGrayColor)
            }
        } else if (position == (mSelectIndex + 1)) {
            //选中块的下一个块
            holder.mInnerContainer.setBackgroundResource(R.drawable.con_bg_content_gray_round_right_top_10dp)
            holder.mItemContainer.setBackgroundResource(R.color.contentAreaColor)
        } else if (position == (mSelectIndex - 1)) {
            //选中块的上一个块
            if (position == 0) {
                //选中块的上一个块是第一个块
                holder.mInnerContainer.setBackgroundResource(R.drawable.con_bg_content_gray_round_not_left_bottom_10dp)
            } else {
                //选中块的上一个块是第N个块
                holder.mInnerContainer.setBackgroundResource(R.drawable.con_bg_content_gray_round_right_bottom_10dp)
            }
            holder.mItemContainer.setBackgroundResource(R.color.con_contentAreaColor)
        } else {
            //非选中块及选中块相邻块
            if (position == 0) {
                //第一个块
                holder.mInnerContainer.setBackgroundResource(R.drawable.con_bg_content_gray_round_top_10dp)
                holder.mItemContainer.setBackgroundResource(R.color.con_contentAreaColor)
            } else {
                //其他块
                holder.mInnerContainer.setBackgroundResource(R.color.contentGrayColor)
                holder.mItemContainer.setBackgroundResource(R.color.contentGrayColor)
            }
        }
        // The text appearance is applied before the size and typeface so that the explicit 14 or
        // 12 dp size and weight win over anything the style sets.
        if (position == mSelectIndex) {
            //文字样式
            holder.mTvIndexTitle.setTextAppearance(R.style.ConTextColorTextAppearance)
            holder.mTvIndexTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            holder.mTvIndexTitle.typeface = Typeface.DEFAULT_BOLD
        } else {
            //文字样式
            holder.mTvIndexTitle.setTextAppearance(R.style.ConTextColor3TextAppearance)
            holder.mTvIndexTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            holder.mTvIndexTitle.typeface = Typeface.DEFAULT
        }

        // This runs after the selection styling, so an over-length label gets 11 dp whether it was
        // given 14 or 12.
        if (item.label.length > 7) {
             // 标题超过七个字时缩小字号
            holder.mTvIndexTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        }

        if (item.selectedCount > 0) {
            holder.itemView.findViewById<View>(R.id.red_dot_container)!!.visibility = View.VISIBLE
            holder.mTvDot.text = item.selectedCount.toString()
            // The count is read back from the text just set, so 12 becomes "9+" while 9 stays "9".
            val count = holder.mTvDot.text.toString().toIntOrNull() ?: 0
            if (count > 9) {
                holder.mTvDot.text = "9+"
            }
        } else {
            holder.itemView.findViewById<View>(R.id.red_dot_container)!!.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.con_item_option_index_title_view, viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Looks up its four views once; the non-null assertions throw if the inflated layout lacks any
     * of the ids.
     */
    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTvIndexTitle: TextView
        val mInnerContainer: View
        val mItemContainer: View
        val mTvDot: TextView

        init {
            mTvIndexTitle = itemView.findViewById<TextView>(R.id.tv_index_title)!!
            mInnerContainer = itemView.findViewById<View>(R.id.ll_index_title_item_inner_container)!!
            mItemContainer = itemView.findViewById<View>(R.id.ll_index_title_item_container)!!
            mTvDot = itemView.findViewById<TextView>(R.id.tv_select_count_red_dot)!!
        }
    }

    /**
     * selectedCount is mutable, but a change updates the badge only after the item is rebound.
     */
    class IndexItem(val label: String, var selectedCount: Int)
}
