/*
 * Shows recent filter options as tappable labels and passes the tapped CheckOption to a listener;
 * options with an empty label are bound but hidden.
 */
package com.netease.cbg.condition.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.condition.databinding.ConItemRecentFilterViewBinding
import com.netease.cbg.condition.widget.GridButtonChecker
import com.netease.cbgbase.adapter.AbsListRecyclerAdapter

class RecentFilterAdapter(context: Context) :
    AbsListRecyclerAdapter<GridButtonChecker.CheckOption, RecentFilterAdapter.ViewHolder>(
        context
    ) {

    fun setOnListItemClickListener(l: OnListItemClickListener) {
        listItemClickListener = l
    }
    private var listItemClickListener: OnListItemClickListener? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.run {
            // Hidden items still keep their adapter position, so positions here match the backing
            // list, not what is visible.
            if (!TextUtils.isEmpty(item.label)) {
                holder.itemView.visibility = View.VISIBLE
                tvRecentFilterLabel.text = item.label
            } else {
                holder.itemView.visibility = View.GONE
            }
        }
        // The option is stored on the view so the click handler reports whatever option the holder
        // was most recently bound to.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener { view ->
            val checkOption = view.tag as GridButtonChecker.CheckOption
            // With no listener set, taps are ignored.
            if (listItemClickListener != null) {
                listItemClickListener!!.onItemClicked(checkOption)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = ConItemRecentFilterViewBinding.inflate(LayoutInflater.from(context),viewGroup,false)
        return ViewHolder(binding)
    }

    interface OnListItemClickListener {
        fun onItemClicked(option: GridButtonChecker.CheckOption)
    }

    /**
     * Holds the view binding so onBindViewHolder reaches the label without findViewById.
     */
    class ViewHolder(val binding: ConItemRecentFilterViewBinding) : RecyclerView.ViewHolder(binding.root)
}
