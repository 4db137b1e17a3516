/*
 * Extends the equip list adapter with extra row types for recommendations, an empty result box, a
 * subscribe entrance, an inquiry area and AI trade picks. getItemViewType maps each marker bean
 * subclass to types 4 to 8, and getView inflates or reuses the matching layout; any other item
 * falls through to EquipAdapter. The subscribed flag and subscribeClickListener are shared by the
 * empty box and the entrance footer. Both clicks are logged through ClickTracker before the
 * listener runs. Every method and setter first offers the call to a static thunder hook and skips
 * its body when ThunderUtil takes it.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.common.ProductFactory
import clickevent.ClickEvents
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.AiTradeRecommendEquipItemViewHolder
import com.netease.cbg.widget.RoundLinearLayout
import inquiryarea.InquiryEquipAreaRenderer

class EquipListWithRecommendMoreAdapter(context: Context) : EquipAdapter(context) {
    /**
     * Passed to InquiryEquipAreaRenderer as the click handler when the inquiry area is rendered.
     */
    private var moreClickListener: View.OnClickListener? = null
    /**
     * Called after the click is tracked from both the empty box button and the entrance footer;
     * null means the click is only tracked.
     */
    private var subscribeClickListener: View.OnClickListener? = null
    /**
     * Only picks the label text in updateSubscribeText; views already built keep their old text
     * until they are built again.
     */
    private var subscribed = false

    init {
        setSwipeEnabled(true)
    }

    fun setMoreClickListener(moreClickListener: View.OnClickListener?) {
        this.moreClickListener = moreClickListener
    }

    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
    }

    fun setSubscribeClickListener(subscribeClickListener: View.OnClickListener?) {
        this.subscribeClickListener = subscribeClickListener
    }

    /**
     * Chooses the type by runtime class, so order matters only if a bean ever subclassed another
     * listed bean. For example, an EmptyBean at position 3 gives 5, and a plain Equip gives
     * super's type.
     */
    override fun getItemViewType(position: Int): Int {
        if(thunder2 != null){
            val paramTypes = arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType
            )
            // When thunder2 is set and canDrop accepts the position, the hook's Int is used in
            // place of the mapping below.
            if(ThunderUtil.canDrop(arrayOf<Any?>(position), paramTypes, this, thunder2, false, 470)){
                return ThunderUtil.drop(arrayOf<Any?>(position), paramTypes, this, thunder2, false,
                    470) as Int
            }
        }
        ThunderUtil.canTrace(470)
        val equip = getDatas()[position]
        return when {
            equip is SimRecommendBean -> {
                4
            }
            equip is EmptyBean -> {
                5
            }
            equip is SubscribeEntranceBean -> {
                6
            }
            equip is InquiryEquipAreaBean -> {
                7
            }
            equip is AiTradeRecommendEquipBean -> {
                8
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun getViewTypeCount(): Int {
        if(thunder2 != null){
            if(ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder2, false, 471)){
                return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder2, false,
                    471) as Int
            }
        }
        ThunderUtil.canTrace(471)
        // Adds one slot for each of the five extra types from 4 to 8, since list adapters need
        // every type to be below this count.
        return super.getViewTypeCount() + 5
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if(thunder2 != null){
            val paramTypes = arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType,
                View::class.java,
                ViewGroup::class.java
            )
            if(ThunderUtil.canDrop(arrayOf<Any?>(position, convertView, parent), paramTypes, this, thunder2, false, 468)){
                return ThunderUtil.drop(arrayOf<Any?>(position, convertView, parent), paramTypes, this,
                    thunder2, false, 468) as View
            }
        }
        ThunderUtil.canTrace(468)
        // Types 4, 5 and 6 always inflate a fresh view and ignore convertView; types 7 and 8 reuse
        // it.
        return when (getItemViewType(position)) {
            6 -> {
                LayoutInflater.from(context).inflate(R.layout.layout_subscribe_entrance_footer, parent, false).apply {
                    findViewById<View>(R.id.layout_subscribe_entrance).setOnClickListener({
                        onSubscribeEntranceClicked(this@EquipListWithRecommendMoreAdapter, it)
                    })
                    updateSubscribeText(findViewById(R.id.tv_create_subscribe))
                }
            }
            // A hidden inquiry area gets an empty FrameLayout. A shown one reuses a
            // RoundLinearLayout convertView, or inflates one with square corners.
            7 -> {
                val item = getItem(position) as InquiryEquipAreaBean
                val view: View?
                if (!item.canShow) {
                    view = FrameLayout(mContext)
                } else {
                    view = if (convertView is RoundLinearLayout) {
                        convertView
                    } else {
                        LayoutInflater.from(context).inflate(R.layout.item_not_split_equip_area, parent, false).also {view ->
                            (view as RoundLinearLayout).cornerRadius = 0
                        }
                    }
                }
                // Rendering happens once per bean. After dataValid becomes true, later calls
                // return the view without filling it again, so clearing dataValid forces a
                // re-render.
                if (!item.dataValid) {
                    InquiryEquipAreaRenderer.render(view as ViewGroup, item.inquiryEquipList,
                        moreClickListener
                    )
                    item.dataValid = true
                }
                view!!
            }
            5 -> {
                return LayoutInflater.from(context).inflate(R.layout.empty_result_box, parent, false).apply {
                    findViewById<ImageView>(R.id.iv_empty_icon).setImageResource(R.drawable.icon_no_results)
                    findViewById<TextView>(R.id.tv_empty_tip).text = "没有符合条件的商品"
                    findViewById<TextView>(R.id.tv_create_subscribe).apply {
                        updateSubscribeText(this)
                    }
                    findViewById<TextView>(R.id.tv_subscribe_tip).apply {
                        text = context.resources.getString(R.string.tip_subscribe_empty_notify)
                    }
                    findViewById<View>(R.id.btn_create_subscribe).setOnClickListener({
                        onCreateSubscribeClicked(this@EquipListWithRecommendMoreAdapter, it)
                    })
                    // Clears the top margin of the first child of the empty box, when its params
                    // have margins, and reassigns the params so the layout change is applied.
                    val layoutTop = findViewById<ViewGroup>(R.id.layout_empty_result)
                    val child = layoutTop.getChildAt(0)
                    val layoutParams = child.layoutParams
                    if (layoutParams != null) {
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.topMargin = 0
                        }
                        child.layoutParams = layoutParams
                    }
                }
            }
            4 -> {
                LayoutInflater.from(context).inflate(R.layout.item_sim_recommend, parent,
                    false
                )
            }
            8 -> {
                val item = getItem(position) as AiTradeRecommendEquipBean
                // Without a convertView the holder factory inflates a new view; otherwise a new
                // holder wraps the recycled view. Either way bind refills it from the item.
                val holder = if (convertView == null) {
                    AiTradeRecommendEquipItemViewHolder.holderFactory.create(context, parent)
                } else {
                    AiTradeRecommendEquipItemViewHolder(convertView)
                }
                holder.bind(item)
                holder.mView
            }
            else -> super.getView(position, convertView, parent)!!
        }
    }

    companion object {
        @JvmField
        var thunder2: Thunder?=null

        /**
         * Is a static helper taking the adapter explicitly, so the hook can be offered the call
         * with a null receiver. It tags the tracked click with the source "search".
         */
        private fun onCreateSubscribeClicked(adapter: EquipListWithRecommendMoreAdapter, it: View) {
            if(thunder2 != null){
                val paramTypes = arrayOf<Class<*>?>(
                    EquipListWithRecommendMoreAdapter::class.java,
                    View::class.java
                )
                if(ThunderUtil.canDrop(arrayOf<Any?>(adapter, it), paramTypes, null, thunder2, true,
                        472
                    )){
                    ThunderUtil.dropVoid(arrayOf<Any?>(adapter, it), paramTypes, null,
                        thunder2, true, 472
                    )
                    return
                }
            }
            ThunderUtil.canTrace(472)
            ClickTracker.getInstance().trackClickWithSource(
                it,
                ClickEvents.CREATE_SUBSCRIBE,
                "search"
            )
            adapter.subscribeClickListener?.onClick(it)
        }

        /**
         * Does the same as onCreateSubscribeClicked but logs the entrance event with no source,
         * and the same listener receives the click.
         */
        private fun onSubscribeEntranceClicked(adapter: EquipListWithRecommendMoreAdapter, it: View) {
            if(thunder2 != null){
                val paramTypes = arrayOf<Class<*>?>(
                    EquipListWithRecommendMoreAdapter::class.java,
                    View::class.java
                )
                if(ThunderUtil.canDrop(arrayOf<Any?>(adapter, it), paramTypes, null, thunder2, true,
                        473
                    )){
                    ThunderUtil.dropVoid(arrayOf<Any?>(adapter, it), paramTypes, null,
                        thunder2, true, 473
                    )
                    return
                }
            }
            ThunderUtil.canTrace(473)
            ClickTracker.getInstance().trackClick(
                it,
                ClickEvents.SUBSCRIBE_ENTRANCE
            )
            adapter.subscribeClickListener?.onClick(it)
        }
    }

    private fun updateSubscribeText(textView: TextView){
        if(thunder2 != null){
            val paramTypes = arrayOf<Class<*>?>(
                TextView::class.java
            )
            if(ThunderUtil.canDrop(arrayOf<Any?>(textView), paramTypes, this, thunder2, false,
                    469
                )){
                ThunderUtil.dropVoid(arrayOf<Any?>(textView), paramTypes, this, thunder2,
                    false, 469
                )
                return
            }
        }
        ThunderUtil.canTrace(469)
        // The label depends only on subscribed: true shows the first string and false the second.
        textView.text = if (subscribed) "创建订阅" else "订阅当前筛选"
    }

    /**
     * Is a list row that carries the equips shown in the inquiry area; canShow and dataValid steer
     * getView's type 7 branch.
     */
    class InquiryEquipAreaBean : Equip() {
        var inquiryEquipList: ArrayList<Equip> = ArrayList()
            set(value){
                if(thunder != null){
                    val paramTypes = arrayOf<Class<*>?>(
                        ArrayList::class.java
                    )
                    if(ThunderUtil.canDrop(arrayOf<Any?>(value), paramTypes, this, thunder,
                            false, 474
                        )){
                        ThunderUtil.dropVoid(arrayOf<Any?>(value), paramTypes, this, thunder,
                            false, 474
                        )
                        return
                    }
                }
                ThunderUtil.canTrace(474)
                field = value
            }
        /**
         * When false, getView returns an empty FrameLayout for this row.
         */
        var canShow: Boolean = true
        /**
         * Is set to true by getView after rendering; set it back to false after changing
         * inquiryEquipList to have the row redrawn.
         */
        var dataValid = false
        companion object {
            @JvmField
            var thunder: Thunder?=null
        }
    }

    /**
     * These three marker beans carry no data and only select types 5, 6 and 4 in getItemViewType.
     */
    class EmptyBean : Equip()

    class SubscribeEntranceBean : Equip()

    class SimRecommendBean : Equip()

    class AiTradeRecommendEquipBean : Equip() {
        /**
         * Stays at -1 until a caller sets the list position of originEquip.
         */
        var originEquipPosition: Int = -1

        var originEquip: Equip? = null

        var productFactory: ProductFactory? = null

        var recommendType = RECOMMEND_TYPE_RANK // 0: 当前列表没有够多符合条件的商品，展示推荐商品，1：当前列表够多符合条件的商品，替换原位置的商品，2: 排行榜

        var title : String? = null

        var aiEquipList: ArrayList<Equip> = ArrayList()
            set(value){
                if(thunder != null){
                    val paramTypes = arrayOf<Class<*>?>(
                        ArrayList::class.java
                    )
                    if(ThunderUtil.canDrop(arrayOf<Any?>(value), paramTypes, this, thunder,
                            false, 475
                        )){
                        ThunderUtil.dropVoid(arrayOf<Any?>(value), paramTypes, this, thunder,
                            false, 475
                        )
                        return
                    }
                }
                ThunderUtil.canTrace(475)
                field = value
            }
        var canShow: Boolean = true
        var dataValid = false
        /**
         * Is not read by the shown code.
         */
        var hasShown = false

        /**
         * Two beans are equal when their hash codes match, which hashCode ties to originEquip. Two
         * beans built for the same originEquip therefore compare equal even if their titles or
         * lists differ.
         */
        override fun equals(other: Any?): Boolean {
            if(thunder != null){
                val paramTypes = arrayOf<Class<*>?>(
                    Any::class.java
                )
                if(ThunderUtil.canDrop(arrayOf<Any?>(other), paramTypes, this, thunder, false,
                        477
                    )){
                    return ThunderUtil.drop(arrayOf<Any?>(other), paramTypes, this, thunder, false,
                        477) as Boolean
                }
            }
            ThunderUtil.canTrace(477)
            if (other !is AiTradeRecommendEquipBean) {
                return false
            }
            return hashCode() == other.hashCode()
        }

        override fun hashCode(): Int {
            if(thunder != null){
                if(ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 476)){
                    return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false,
                        476) as Int
                }
            }
            ThunderUtil.canTrace(476)
            // Without an originEquip the default identity hash is used, so such a bean equals only
            // itself unless the two hash codes happen to collide.
            return originEquip?.hashCode()?: super.hashCode()
        }
        companion object {
            @JvmField
            var thunder: Thunder?=null
            /**
             * These are the values for recommendType, which defaults to RECOMMEND_TYPE_RANK.
             */
            const val RECOMMEND_TYPE_NOT_ENOUGH_EQUIP_IN_LIST = 0
            const val RECOMMEND_TYPE_ENOUGH_EQUIP_IN_LIST = 1
            const val RECOMMEND_TYPE_RANK = 2
        }
    }

}
