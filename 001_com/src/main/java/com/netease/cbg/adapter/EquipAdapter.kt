/*
 * Turns a list of Equip items into list rows of two kinds: swipeable equip rows and headline rows.
 * getView reuses or creates a row through EquipListHelper. bindItemView then routes by holder
 * type, either to bindSwipeHolder, which also runs trackExposure and bindEquipConfig, or to
 * bindHeadline. The config, selectable, swipeEnabled and holderConfig fields are read at bind
 * time, so changes appear on the next bind. Each method first asks the shared thunder hook whether
 * it takes the call. If it does, the method returns the hook's result and skips its own body;
 * otherwise canTrace runs with the same id and the body follows.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.common.EquipActionHandler
import com.netease.cbg.common.LoginInformation
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.util.EquipListHelper
import com.netease.cbg.util.ExposureHelper
import com.netease.cbg.viewholder.BaseEquipViewHolder
import com.netease.cbg.viewholder.BaseRichContentViewHolder
import com.netease.cbg.viewholder.EquipSwipeViewHolder
import com.netease.cbgbase.adapter.AbsListAdapter
import com.netease.xyqcbg.viewholders.NewEquipHolder
import com.netease.xyqcbg.viewholders.SimpleHeadlineHolder
import com.netease.xyqcbg.widget.SwipeLayout
import equiplist.EquipListCallbacks
import equiplist.EquipListConfig
import exposure.ExposureTracker
import logging.LogEvent
import tracking.ClickEvents

open class EquipAdapter(mContext: Context) : AbsListAdapter<Equip>(mContext) {
    /**
     * Passed to bindSelectState for each swipe row, so set it before notifyDataSetChanged to
     * redraw selection.
     */
    var selectable = false
    /**
     * When null, bindEquipConfig changes nothing, exposure stays off, simple mode is false, and
     * swipe actions are set to null.
     */
    var config: EquipListConfig? = null
    /**
     * Chooses between an EquipActionHandler(false) and a null handler for swipe equip holders in
     * bindItemView.
     */
    var swipeEnabled = false
    /**
     * One listener shared by all rich-content rows; onDeleteClick reads the row index from the
     * clicked view's tag.
     */
    private val onClickListener = View.OnClickListener { v ->
        onDeleteClick(this, v)
    }

    /**
     * Order of steps: exposure, swipe actions, display config, closing the swipe, storage state,
     * equip data, selection, then listeners. quickClose resets a recycled row that may still be
     * open from its last item.
     */
    private fun bindSwipeHolder(holder: EquipSwipeViewHolder, i: Int, equip: Equip) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(EquipSwipeViewHolder::class.java, Int::class.javaPrimitiveType, Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(holder, i, equip), cs, this, thunder, false, 506)) {
                ThunderUtil.dropVoid(arrayOf<Any>(holder, i, equip), cs, this, thunder, false, 506)
                return
            }
        }
        ThunderUtil.canTrace(506)
        trackExposure(holder, i, equip)
        holder.setSwipeActions(config?.swipeActions)
        bindEquipConfig(holder.getEquipHolder(), equip)
        val swipeLayout = holder.getSwipeLayout()
        swipeLayout.quickClose()
        // Enabled only if the check is on and storage_type is not 3. For example, type 1 with the
        // check on enables it; type 3, or any type with the check off, disables it.
        if (holderConfig.storageCheckEnabled) {
            if (equip.storage_type != 3) {
                holder.setStorageActionEnabled(true)
            } else {
                holder.setStorageActionEnabled(false)
            }
        } else {
            holder.setStorageActionEnabled(false)
        }
        holder.setEquip(equip, if (config != null) config!!.simpleMode else false)
        holder.bindSelectState(equip, selectable)
        // Without a config listener, mView keeps whatever click listener it already has.
        if (null != config) {
            val listener = config!!.onEquipClickListener
            if (null != listener) {
                holder.getEquipHolder().mView.setOnClickListener { v -> onCustomClick(listener, holder, i, equip, v) }
            }
        }
        // The more button opens this row's own swipe layout, which the lambda captures.
        val ivFilterMore = holder.getEquipHolder().moreView
        if (ivFilterMore != null) {
            ClickEvents.equipMoreClick.attach(ivFilterMore)
            ivFilterMore.setOnClickListener { v -> onOpenSwipeClick(swipeLayout, v) }
        }
    }

    /**
     * With no config nothing is set, so a recycled holder keeps its previous display flags.
     */
    private fun bindEquipConfig(holder: NewEquipHolder, equip: Equip) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(NewEquipHolder::class.java, Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(holder, equip), cs, this, thunder, false, 505)) {
                ThunderUtil.dropVoid(arrayOf<Any>(holder, equip), cs, this, thunder, false, 505)
                return
            }
        }
        ThunderUtil.canTrace(505)
        val c = config
        if (c != null) {
            holder.displayMode = c.displayMode
            // Collect shows only when config asks for it and the user is logged in at bind time.
            holder.setShowCollect(c.showCollect && LoginInformation.getInstance().isLogin())
            holder.setShowServer(c.showServer)
            holder.setShowHighlight(c.showHighlight)
            // With showStatus false the status is not reset, so a recycled holder keeps its old
            // one.
            if (c.showStatus) {
                holder.setEquipStatus(equip.equip_status)
            }
            // Both the config flag and is_recommend_choice must be true; otherwise the badge is
            // GONE.
            holder.setRecommendVisibility(if (c.showRecommendChoice && equip.is_recommend_choice) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Builds the event from the item, its position, the config source and the holder's exposure
     * tag, puts each exposureParams entry into it, then binds it to the row view.
     */
    private fun trackExposure(holder: EquipSwipeViewHolder, i: Int, equip: Equip) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(EquipSwipeViewHolder::class.java, Int::class.javaPrimitiveType, Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(holder, i, equip), cs, this, thunder, false, 507)) {
                ThunderUtil.dropVoid(arrayOf<Any>(holder, i, equip), cs, this, thunder, false, 507)
                return
            }
        }
        ThunderUtil.canTrace(507)
        val enableExp = config != null && config!!.exposureEnabled
        if (enableExp) {
            val logEvent: LogEvent = ExposureHelper
                .createEquipEvent(equip, i, config?.source, holder.getEquipHolder().getExposureTag())
            config?.exposureParams?.let { ss ->
                ss.forEach { logEvent.put(it.key, it.value) }
            }
            ExposureHelper
                .bindExposure(holder.mView, logEvent)
        }
    }

    /**
     * Fills the headline, makes its layout open the headline on tap, and tracks an exposure event
     * with source equip_list built from the headline's map form.
     */
    private fun bindHeadline(holder: SimpleHeadlineHolder, equip: Equip) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(SimpleHeadlineHolder::class.java, Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(holder, equip), cs, this, thunder, false, 508)) {
                ThunderUtil.dropVoid(arrayOf<Any>(holder, equip), cs, this, thunder, false, 508)
                return
            }
        }
        ThunderUtil.canTrace(508)
        val headline = equip.headline
        holder.bind(headline)
        holder.mView.findViewById<View>(R.id.layout_simple_headline)
            .setOnClickListener { v -> onHeadlineClick(this, equip, v) }
        val logEvent: LogEvent = ExposureHelper
            .createEvent("equip_list",
                SimpleHeadlineHolder.toMap(equip.headline))
        ExposureTracker.getInstance().track(holder.getContentView()!!, logEvent)
    }

    /**
     * Handed to every swipe equip holder via setConfig. Its source is copied from config only
     * while still empty, and storageCheckEnabled drives the storage action.
     */
    val holderConfig = BaseEquipViewHolder.Config()

    /**
     * Count and per-position type both come from EquipListHelper, so recycling hands back rows of
     * the matching type.
     */
    override fun getViewTypeCount(): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 509)) {
            return (ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 509) as Int)
        }
        ThunderUtil.canTrace(509)
        return EquipListHelper.getViewTypeCount()
    }

    override fun getItemViewType(position: Int): Int {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any>(position), cs, this, thunder, false, 510)) {
                return (ThunderUtil.drop(arrayOf<Any>(position), cs, this, thunder, false, 510) as Int)
            }
        }
        ThunderUtil.canTrace(510)
        return EquipListHelper.getItemViewType(datas, position)
    }

    /**
     * Reuses convertView when given; otherwise it creates a row for the position's type and passes
     * the exposure flag. Either way the row is rebound.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, View::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(position, convertView, parent), cs, this, thunder, false, 503)) {
                return (ThunderUtil.drop(arrayOf<Any?>(position, convertView, parent), cs, this, thunder, false, 503) as View)
            }
        }
        ThunderUtil.canTrace(503)
        val itemViewType = getItemViewType(position)
        var retView = convertView
        if (retView == null) {
            retView = EquipListHelper.createItemView(context, parent, itemViewType, if (config != null) config!!.exposureEnabled else false)
        }
        bindItemView(position, retView!!)
        return retView
    }

    /**
     * Rich-content holders get the delete listener, source equip_list and their position. Swipe
     * holders get holderConfig and an action handler before bindSwipeHolder. Headline holders go
     * to bindHeadline, and a holder of no matching type gets no further binding.
     */
    fun bindItemView(i: Int, convertView: View) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, View::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(i, convertView), cs, this, thunder, false, 504)) {
                ThunderUtil.dropVoid(arrayOf<Any>(i, convertView), cs, this, thunder, false, 504)
                return
            }
        }
        ThunderUtil.canTrace(504)
        val equip = getItem(i)
        val ivh = EquipListHelper.getViewHolder(convertView)
        if (ivh is BaseRichContentViewHolder) {
            ivh.setOnRemoveClickListener(onClickListener)
            ivh.setSource("equip_list")
            ivh.setPosition(i)
        }
        // With an empty holder source and config.source "search", the source becomes "search";
        // later changes to config.source are not picked up.
        if (TextUtils.isEmpty(holderConfig.source) && !TextUtils.isEmpty(config?.source)) {
            holderConfig.source = config?.source
        }
        if (ivh is EquipSwipeViewHolder) {
            ivh.getEquipHolder().setConfig(holderConfig)
            if (swipeEnabled) {
                ivh.getEquipHolder().setActionHandler(EquipActionHandler(false))
            } else {
                ivh.getEquipHolder().setActionHandler(null)
            }
            bindSwipeHolder(ivh, i, equip!!)
        } else if (ivh is SimpleHeadlineHolder) {
            bindHeadline(ivh, equip!!)
        }
    }

    companion object {
        // Hotfix hook: when set, calls of this adapter may be redirected.
        @kotlin.jvm.JvmField
        var thunder: Thunder? = null

        /**
         * Removes the row whose Int index sits in the view's tag, then redraws the list.
         */
        private fun onDeleteClick(adapter: EquipAdapter, v: View) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(EquipAdapter::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(adapter, v), cs, null, thunder, true, 514)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(adapter, v), cs, null, thunder, true, 514)
                    return
                }
            }
            ThunderUtil.canTrace(514)
            val position = v.tag as Int
            // Any row inside the list is removed. With a count of 5, positions 0 to 4 qualify
            // and other values are ignored.
            if (position >= 0 && position < adapter.count) {
                adapter.remove(position)
                adapter.notifyDataSetChanged()
            }
        }

        /**
         * Passes the inner equip holder, the position and the item captured at bind time to the
         * config's listener.
         */
        private fun onCustomClick(
            listener: EquipListCallbacks.OnEquipClickListener, holder: EquipSwipeViewHolder, i: Int, equip: Equip,
            v: View
        ) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>?>(
                    EquipListCallbacks.OnEquipClickListener::class.java, EquipSwipeViewHolder::class.java,
                    Int::class.javaPrimitiveType, Equip::class.java, View::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any>(listener, holder, i, equip, v), cs, null, thunder, true, 511)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(listener, holder, i, equip, v), cs, null, thunder, true, 511)
                    return
                }
            }
            ThunderUtil.canTrace(511)
            listener.onEquipClick(holder.getEquipHolder(), i, equip)
        }

        private fun onOpenSwipeClick(swipeLayout: SwipeLayout, v: View) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(SwipeLayout::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(swipeLayout, v), cs, null, thunder, true, 512)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(swipeLayout, v), cs, null, thunder, true, 512)
                    return
                }
            }
            ThunderUtil.canTrace(512)
            swipeLayout.open()
        }

        /**
         * Opens the tapped item's headline with the adapter's context and source equip_list.
         */
        private fun onHeadlineClick(adapter: EquipAdapter, equip: Equip, v: View) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(EquipAdapter::class.java, Equip::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(adapter, equip, v), cs, null, thunder, true, 513)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(adapter, equip, v), cs, null, thunder, true, 513)
                    return
                }
            }
            ThunderUtil.canTrace(513)
            EquipListHelper
                .openHeadline(adapter.context, equip, "equip_list")
        }
    }
}
