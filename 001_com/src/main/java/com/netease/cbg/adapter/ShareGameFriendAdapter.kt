/*
 * Shows game friends, held as JSONObject items, in a recycler list with one layout for every row.
 * Binding reads name and icon from each object. When the object has a login field, it also shows a
 * status text, a tinted status dot and either a grayscale or a normal avatar. Every method checks
 * ThunderUtil first and returns its result in place of the body when canDrop accepts the call.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.viewholder.ShareGameFriendViewHolder
import com.netease.cbgbase.adapter.BaseRecyclerAdapter
import com.netease.cbgbase.net.ImageHelper
import com.netease.cbgbase.utils.ResUtil
import org.json.JSONObject
import theme.ClientFlags

class ShareGameFriendAdapter(context: Context) : BaseRecyclerAdapter<JSONObject, ShareGameFriendViewHolder>(context) {
    override fun createViewHolder(viewType: Int, parent: ViewGroup): ShareGameFriendViewHolder {
        if (thunderHandle != null) {
            val clsArr = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, ViewGroup::class.java)
            val args = arrayOf<Any?>(viewType, parent)
            // A drop under id 515 returns whatever view holder ThunderUtil.drop produces instead
            // of inflating one.
            if (ThunderUtil.canDrop(args, clsArr, this, thunderHandle, false, 515)) {
                return ThunderUtil.drop(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    515
                ) as ShareGameFriendViewHolder
            }
        }
        ThunderUtil.canTrace(515)
        // viewType is not consulted: every row inflates list_item_share_game_friend into a new
        // holder.
        val view =
            LayoutInflater.from(mContext).inflate(
                R.layout.list_item_share_game_friend,
                parent,
                false
            )
        return ShareGameFriendViewHolder(view)
    }

    protected override fun setUpdateView(holder: ShareGameFriendViewHolder, position: Int) {
        if (thunderHandle != null) {
            val clsArr = arrayOf<Class<*>?>(
                ShareGameFriendViewHolder::class.java,
                Int::class.javaPrimitiveType
            )
            val args = arrayOf<Any?>(holder, position)
            if (ThunderUtil.canDrop(args, clsArr, this, thunderHandle, false, 516)) {
                ThunderUtil.dropVoid(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    516
                )
                return
            }
        }
        ThunderUtil.canTrace(516)
        val item = getItem(position)
        holder.getName().setText(item.optString("name"))
        // optString does not throw when name or icon is missing from the object.
        ImageHelper.getInstance().display(holder.getIcon(), item.optString("icon"))
        // Zero saturation renders the avatar in grayscale for offline friends
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        // mutate gives this row its own drawable state, so the color filter set below does not
        // tint other users of icon_round_bg_gray.
        val statusDrawable =
            (mContext.getResources().getDrawable(R.drawable.icon_round_bg_gray)).mutate()
        val colorFilter: ColorMatrixColorFilter = ColorMatrixColorFilter(cm)
        if (item.has("login")) {
            // optInt returns 0 for a missing or non-numeric value, so a login field that cannot be
            // read as a number takes the same branch as 0; any nonzero value takes the other
            // branch.
            if (item.optInt("login") == 0) {
                holder.getDescLayout().setVisibility(View.VISIBLE)
                holder.getIcon().setColorFilter(colorFilter)
                holder.getDesc().setText("\u79bb\u7ebf")
                holder.getDesc().setTextColor(
                    ResUtil.getColor(
                        R.color.textColor3
                    )
                )
                statusDrawable.setColorFilter(
                    ResUtil.getColor(R.color.textColor3),
                    PorterDuff.Mode.SRC_ATOP
                )
            } else {
                // Each branch sets both the description visibility and the avatar filter, so
                // nothing set by an earlier bind of the same holder carries over.
                holder.getDescLayout().setVisibility(View.VISIBLE)
                holder.getIcon().setColorFilter(null)
                holder.getDesc().setText("\u5728\u7ebf")
                holder.getDesc().setTextColor(
                    ClientFlags.getThemeColor(R.color.main_green)
                )
                statusDrawable.setColorFilter(
                    ClientFlags.getThemeColor(R.color.main_green),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        } else {
            // Without a login field the description row is hidden, and the dot keeps the
            // drawable's own color because no filter is applied.
            holder.getDescLayout().setVisibility(View.GONE)
            holder.getIcon().setColorFilter(null)
        }
        // The dot always receives the freshly fetched drawable, tinted or not, so its color
        // follows only the current item.
        holder.getPoint().setImageDrawable(statusDrawable)
    }

    companion object {
        // Patch handle that ThunderUtil checks before each method body runs
        @JvmField
        var thunderHandle: Thunder? = null
    }
}
