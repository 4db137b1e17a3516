/*
 * Shows the other items a seller has on sale, starting from the Equip passed in the launching
 * intent. onCreate reads that item, then setupList builds a list config that queries the seller's
 * listings by the item's serverid and eid and hooks its parser. Each parsed response goes through
 * fillEmptyView and addHeaderIfNeeded, which share the headerAdded flag and the empty-view
 * container with onItemClick. Every method first checks the static thunder (or listThunder) and,
 * if ThunderUtil.canDrop agrees, hands the call to ThunderUtil and returns without running its own
 * body.
 */
package com.netease.cbg.activities

import theme.DarkModeChecker
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.adapter.EquipListAdapter
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.util.IconProvider
import com.netease.cbgbase.net.ImageHelper
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.widget.FlowListView
import com.netease.xyqcbg.net.RequestConfig
import com.netease.xyqcbg.statis.action.ScanAction
import router.EquipDetailRouter
import org.json.JSONObject
import vc.EquipListConfig
import java.util.ArrayList

class FindOtherEquipActivity : CbgBaseActivity(), AdapterView.OnItemClickListener {
    private var flowListView: FlowListView? = null
    /**
     * Container used as the list's empty view; it is assigned in setupList, and fillEmptyView
     * reads it, so it must exist before the first response is parsed.
     */
    private lateinit var llEmptyView: LinearLayout
    private lateinit var mEquip: Equip
    /**
     * Set once a header row is in the list; onItemClick uses it to shift positions, and
     * addHeaderIfNeeded uses it so the header is added only once.
     */
    private var headerAdded = false
    /**
     * Holds the seller_info object from the last response passed to createHeaderView, or null if
     * that response had none.
     */
    private var sellerInfo: JSONObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val patch = thunder
        if (patch != null) {
            val classes = arrayOf<Class<*>>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), classes, this, patch, false, 286)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(savedInstanceState), classes, this, thunder, false, 286)
                return
            }
        }
        ThunderUtil.canTrace(286)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_equip)
        if (productFactory.isNewStyle()) {
            IconProvider.setStatusBarColor(this, DarkModeChecker.getColor(context, R.color.contentGrayColor))
        }
        setupToolbar()
        initViews()
        // The let block yields Unit, which is non-null, so this is null only when the extra is
        // absent; the activity then closes before setupList, which needs mEquip.
        if (intent.getParcelableExtra<Equip?>("key_equip")?.let { it ->
                this.mEquip = it
            } == null) {
            finish()
            return
        }
        if (mProductFactory == null) {
            finish()
        }
        title = "卖家其他在售"
        // The page helper is reset before setupList triggers the first refresh.
        mPageHelper.reset()
        setupList()
        ClickTracker.getInstance().trackPageShow(this, "出售的商品")
    }

    private fun initViews() {
        val patch = thunder
        if (patch != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, patch, false, 287)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 287)
            return
        }
        ThunderUtil.canTrace(287)
        flowListView = findViewById(R.id.flow_listview)
        if (productFactory.isNewStyle()) {
            findViewById<View>(R.id.toolbar_bottom_line)!!.visibility = View.GONE
            mToolbar.setBackgroundColor(DarkModeChecker.getColor(context, R.color.contentGrayColor))
        }
    }

    private fun setupList() {
        val patch = thunder
        if (patch != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, patch, false, 288)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 288)
            return
        }
        ThunderUtil.canTrace(288)
        val listAdapter = object : EquipListConfig(context) {
            override fun parseData(jsonObject: JSONObject): List<Equip> {
                val listPatch = listThunder
                if (listPatch != null) {
                    val classes = arrayOf<Class<*>>(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(jsonObject), classes, this, listPatch, false, 293)) {
                        return ThunderUtil.drop(
                            arrayOf<Any?>(jsonObject), classes, this, listThunder, false, 293
                        ) as List<Equip>
                    }
                }
                ThunderUtil.canTrace(293)
                // Empty fallback returned when the equip list cannot be parsed, so a bad response
                // shows as an empty page.
                val equips: List<Equip> = ArrayList()
                val list: List<Equip>
                try {
                    list = JsonUtils.parseList(jsonObject.optJSONArray("equip_list").toString(),
                        Array<Equip>::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return equips
                }

                // Errors while building the empty view or header are logged and swallowed, so the
                // parsed items are still returned and shown.
                try {
                    fillEmptyView(jsonObject)
                    addHeaderIfNeeded(jsonObject, list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return list
            }
        }
        val bundle = Bundle()
        // The query is keyed on the current item's server and id, both sent as strings.
        bundle.putString("serverid", mEquip.serverid.toString())
        bundle.putString("eid", mEquip.eid.toString())
        val config = RequestConfig.create(
            mProductFactory.Http, "app-api/query.py?act=query_seller_all_equips", bundle
        )
        config.setShowLoading(false)
        listAdapter.setRequestConfig(config)

        // Clicks go to this activity's onItemClick, which accounts for the header row.
        val listView = flowListView?.listView
        listView?.onItemClickListener = this
        listAdapter.setAdapter(EquipListAdapter(context))
        flowListView?.setConfig(listAdapter)
        flowListView?.refresh()
        // A vertical, full-size container; fillEmptyView later fills it with an optional header
        // and the no-results view.
        llEmptyView = LinearLayout(this)
        llEmptyView.orientation = LinearLayout.VERTICAL
        llEmptyView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)
        flowListView?.setEmptyView(llEmptyView)
    }

    private fun addHeaderIfNeeded(jsonObject: JSONObject, list: List<Equip>) {
        val patch = thunder
        if (patch != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java, List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(jsonObject, list), classes, this, patch, false, 290)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(jsonObject, list), classes, this, thunder, false, 290)
                return
            }
        }
        ThunderUtil.canTrace(290)
        // A header is added only in the new style, only when the page has items, and only once; an
        // empty page shows the header inside the empty view instead.
        if (!productFactory.isNewStyle() || list.isEmpty() || headerAdded) return
        // The header takes position 0 in the list, which is why onItemClick shifts positions once
        // headerAdded is true.
        flowListView?.listView?.addHeaderView(createHeaderView(jsonObject))
        headerAdded = true
    }

    private fun createHeaderView(jsonObject: JSONObject): View {
        val patch = thunder
        if (patch != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(jsonObject), classes, this, patch, false, 291)) {
                return ThunderUtil.drop(arrayOf<Any?>(jsonObject), classes, this, thunder, false, 291) as View
            }
        }
        ThunderUtil.canTrace(291)
        // Inflated with no parent, so the caller decides where it goes; it may be used both as a
        // list header and inside the empty view.
        val headerView =
            layoutInflater.inflate(R.layout.item_find_other_header_view, null, false)
        headerView.setOnClickListener { v: View -> onHeaderClick(v) }
        val tvNickName = headerView.findViewById<TextView>(R.id.tv_nick_name)!!
        val tvSellId = headerView.findViewById<TextView>(R.id.tv_sell_id)!!
        val ivIcon = headerView.findViewById<ImageView>(R.id.iv_icon)
        // If seller_info is missing, the name, id and icon views keep their layout defaults, but
        // the two description labels below are still shown.
        sellerInfo = jsonObject.optJSONObject("seller_info")
        sellerInfo?.let {
            tvNickName.text = it.optString("nickname")
            tvSellId.text = it.optString("roleid")
            ImageHelper.getInstance().display(ivIcon, it.optString("icon"))
        }

        headerView.findViewById<View>(R.id.tv_sell_desc)!!.visibility = View.VISIBLE
        headerView.findViewById<View>(R.id.tv_sell_id_desc)!!.visibility = View.VISIBLE

        return headerView
    }

    private fun onHeaderClick(view: View) {
        // nop
    }

    override fun onItemClick(
        parent: AdapterView<*>?, view: View, position: Int, id: Long
    ) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(
                AdapterView::class.java, View::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(parent, view, position, id), classes, this, thunder, false, 292)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(parent, view, position, id), classes, this, thunder, false, 292)
                return
            }
        }
        ThunderUtil.canTrace(292)
        var dataPosition = position
        // With a header, position 0 is the header itself and is ignored; for example, position 3
        // maps to item 2. Without a header, the position is used as is.
        if (headerAdded) {
            if (dataPosition == 0) {
                return
            } else {
                dataPosition--
            }
        }
        // A null item ends the click with no navigation.
        val equipDetail = flowListView?.getItem(dataPosition) as Equip? ?: return
        // The new style opens the detail through the router, and the old style opens
        // EquipInfoActivity; both tag the view with the same scan action.
        if (mProductFactory.isNewStyle()) {
            EquipDetailRouter.showEquip(context, equipDetail, ScanAction.FIND_OTHER_EQUIP)
        } else {
            EquipInfoActivity.showEquip(
                context, equipDetail, ScanAction.FIND_OTHER_EQUIP
            )
        }
    }

    private fun fillEmptyView(jsonObject: JSONObject) {
        val patch = thunder
        if (patch != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(jsonObject), classes, this, patch, false, 289)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(jsonObject), classes, this, thunder, false, 289)
                return
            }
        }
        ThunderUtil.canTrace(289)
        // The container is filled only once, so later responses do not add duplicate children.
        if (llEmptyView.childCount > 0) return
        if (productFactory.isNewStyle()) {
            // In the new style, the seller header is placed above the no-results view so an empty
            // page still shows who the seller is.
            llEmptyView.addView(createHeaderView(jsonObject))
        }
        val tv = IconProvider.createEmptyView(this, "无其他在售物品", R.drawable.icon_placeholder_not_result)
        llEmptyView.addView(tv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT))
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        // Patch hook used by the list config's parser
        @JvmField
        var listThunder: Thunder? = null
    }
}
