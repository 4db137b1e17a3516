/*
 * Lets the user choose game servers, either one (select type 1) or several (select type 2), and
 * returns the choice to the caller as a JSON list of Server objects plus a text description.
 * onCreate reads the intent extras, may install a selection policy, loads areas from the product's
 * server-list JSON, filters them, and may add a synthetic area 0 holding every server. It then
 * builds one ServerFragment page and tab per area, and a strip of history or recommended server
 * chips. serversByArea keeps each area's selected list; the fragments receive those same lists,
 * selection callbacks edit them, and putSelectedResult reads them on confirm.
 */
package com.netease.cbg.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import com.netease.cbg.CbgApp
import com.netease.cbg.R
import com.netease.cbg.business.exposure.launchWithLifecycle
import com.netease.cbg.common.ActionRouter
import com.netease.cbg.common.AppEnvironment
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.common.GsonHolder
import com.netease.cbg.common.LoginInformation
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ActivityAreaServerSelectBinding
import com.netease.cbg.databinding.ItemAreaListContentNewBinding
import com.netease.cbg.fragment.ServerFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.helper.SelectedServerCache
import com.netease.cbg.http.cbgapi.ServerListApi
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Server
import com.netease.cbg.models.ServerArea
import com.netease.cbg.models.ServerAreaGroup
import com.netease.cbg.statis.ClickAction
import com.netease.cbg.util.AreaTopHelper
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.utils.CollectionUtil
import com.netease.cbgbase.utils.ConfirmDialogs
import com.netease.cbgbase.utils.JsonUtils
import crash.CrashReporter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.HashMap
import java.util.HashSet

/**
 * Most fields are filled by readIntentExtras and initData before initView builds the views, so
 * onCreate must call them in that order.
 */
class AreaServerSelectActivity : CbgBaseActivity() {

    /**
     * With no selection policy, true turns off canSelectMultiple. In server-limited single mode it
     * also suppresses the select-all item.
     */
    private var hideNoLimit: Boolean = false // hide no limit
    private var switchGame: Boolean = false  // 是否切换游戏
    private var shouldSaveServer: Boolean = false    // 是否把选中的区服记录到cache
    /**
     * Read from product config in initData. When true, the tab container is hidden, area 0 is
     * counted like any area, and onServerSelectChanged stops after updating the chips.
     */
    private var isServerLimited: Boolean = false // 是否为分区限制

    private var fromFilter: Boolean = false  // 是否从筛选页面选择区服

    lateinit var mBinding: ActivityAreaServerSelectBinding
    /**
     * Used by prepareServers: 1 keeps servers listing "ios", 2 keeps servers listing "android",
     * and -1 applies a narrower channel check.
     */
    private var platformType = -1
    private val areaList = ArrayList<ServerArea>()
    /**
     * A value of 2 shows the clear/confirm bar and makes chips toggle; any other value confirms a
     * chip tap at once. A value of 1 also names the select-all item "不限" instead of "全选".
     */
    private var serverSelectType: Int = 1
    private var titleText: String? = ""
    private var headerTip: String? = ""
    private var headerTipAction: String? = ""
    /**
     * Keyed by Server.toString(), one entry per recommended chip label. It stops a chip from being
     * added twice and is used to mirror selection onto chips.
     */
    private var selectedViews = HashMap<String, View>()
    /**
     * Servers returned by the user-server request. While it is empty, hasRoleOnServer accepts any
     * server.
     */
    private var availableServers = ArrayList<Server>()
    /**
     * Initial selection parsed from the intent. It seeds each area's list in buildTabsAndPages and
     * the initial chip state.
     */
    private val selectedServers = ArrayList<Server>()
    private var checkServerHasRole = false
    private var canSwitchServerSelect = false
    private var isChlSearch = false

    private var pagerAdapter: ServerFragmentPagerAdapter? = null
    private var storageTypes = ArrayList<Int>()  //储存类型

    /**
     * Group names in the order of the group config, filled only in grouped mode. initView uses
     * them to bucket areas under group tabs.
     */
    private val groupNames = ArrayList<String>()
    // key 为 "areaid--area_group_id"
    private val serversByArea = LinkedHashMap<String, ArrayList<Server>>()
    /**
     * The area tab that currently carries the current marker, moved by the tab listener.
     */
    private var currentAreaTab: AreaTab? = null
    /**
     * Counter moved by onPageChanged and reset to 0 on clear. The select-all state is set when it
     * equals the last page index.
     */
    private var currentPageIndex = 0

    /**
     * Non-null only for whole-server products, set in onCreate. Every method that consults it
     * falls back to flag-based rules when it is null.
     */
    private var selectionPolicy: SelectionPolicy? = null
    /**
     * Set only when loadServerAreas builds area 0; otherwise it stays 0. Example: areas holding 3
     * and 2 distinct servers give 5, so selecting all five real servers makes countSelectedServers
     * equal it, and putSelectedResult returns a single 全服 item.
     */
    private var totalSelectedCount = 0 // 全服下的服务器总数

    /**
     * Finishes a single-server pick. In login-select mode it hands the server to the role chooser
     * and waits in onActivityResult. Otherwise it checks the role, saves history, attaches merge
     * partners, updates caches, and returns the server as a result.
     */
    fun confirmServerSelection(selectedServer: Server) {
        if (intent.getBooleanExtra("key_is_login_select", false)) {
            val intent = Intent().setClassName(this, "com.netease.xyqcbg.activities.ChoseRoleActivity")
            intent.putExtra("from_server_select", true)
            intent.putExtra("selected_servers", JsonUtils.toJson(selectedServer))
            startActivityForResult(intent, 1)
            return
        }
        // Only enforced when the caller asked for a role check. An empty availableServers list
        // still passes.
        if (checkServerHasRole && !hasRoleOnServer(selectedServer)) {
            ConfirmDialogs.show(this, "您在当前服务器下没有角色")
            return
        }
        getNonNullProductFactory().getServerHistory().save(selectedServer)
        // 同步合服信息
        if (mProductFactory.getConfig().getMergeServerConfig().value.isEnabled()) {
            if (!selectedServer.merge_server_id.isNullOrEmpty()) {
                val mergeServerList = ArrayList<Server>()
                for (area in areaList) {
                    for (server in area.servers) {
                        if (server.merge_server_id != selectedServer.merge_server_id) {
                            continue
                        }
                        // The selected server is matched on both areaid and serverid, so it is
                        // never listed as its own merge partner.
                        if (server.areaid == selectedServer.areaid &&
                                server.serverid == selectedServer.serverid) {
                            continue
                        }
                        mergeServerList.add(server)
                    }
                }
                selectedServer.mergeServerList = mergeServerList
                if (selectedServer.mergeServerList.size > 0) {
                    showToast("已为您自动选中相同合服区服")
                }
            }
        }
        if (shouldSaveServer) {
            SelectedServerCache.saveServer(selectedServer, mProductFactory)
        }
        BikeHelper.post("key_change_server")
        if (fromFilter) {  // 如果从筛选页选择区服，则更新单例类中的selectedServers
            val selectedServers: MutableList<Server> = SelectedServerCache.getSelectedServers()
            selectedServers.clear()
            selectedServers.add(selectedServer)
        }

        // The single server goes out both as separate bundle fields and as a one-element JSON
        // list, the same "selected_servers" format the multi-select path uses.
        val intent = Intent()
        val bundle = Bundle()
        bundle.putInt("area_id", selectedServer.areaid)
        bundle.putString("area_name", selectedServer.area_name)
        bundle.putInt("server_id", selectedServer.serverid)
        bundle.putString("server_name", selectedServer.server_name)
        bundle.putString("product", mProductFactory.getIdentifier())
        intent.putExtras(bundle)

        val servers = ArrayList<Server>()
        servers.add(selectedServer)
        intent.putExtra("selected_servers", GsonHolder.getGson().toJson(servers))
        intent.putExtra("select_server_desc", selectedServer.server_name)

        setResult(Activity.RESULT_OK, intent)
        // Only when switching games is the product identifier posted under key_select_server.
        if (switchGame) {
            BikeHelper.postValue("key_select_server", mProductFactory.getIdentifier())
        }
        finish()
    }

    /**
     * Matches on serverid only, ignoring areaid. An empty list means the role data is unknown, so
     * the check passes.
     */
    private fun hasRoleOnServer(selectedServer: Server): Boolean {
        if (CollectionUtil.isEmpty(availableServers)) {
            return true
        }
        for (one_server in availableServers) {
            if (one_server.serverid == selectedServer.serverid) {
                return true
            }
        }
        return false
    }

    /**
     * In multi mode a chip toggles its label and mirrors the change into every page that lists a
     * server with the same serverid. Example: a page whose selected list is [select-all] gains the
     * server (size 2), then loses the select-all item when the policy links them (size 1), and its
     * tab is marked. Deselecting the last server re-adds select-all, so the size stays 1 and the
     * tab stays marked.
     */
    private fun onRecommendServerClick(itemViewBinding: ItemAreaListContentNewBinding, server: Server) {
        if (serverSelectType == 2) {
            val label = itemViewBinding.tvLabel
            label.isSelected = !label.isSelected
            val fragments = pagerAdapter?.getFragments()
            if (fragments != null) {
                fragments.forEachIndexed { index, fragment ->
                    val matchedServer = fragment.getServers()?.lastOrNull { it.serverid == server.serverid }
                    if (matchedServer != null) {
                        // 该页中的“全选”项
                        val allServer = fragment.getSelectedServers()?.firstOrNull { it.serverid == 0 }
                        var size = fragment.getSelectedServers()?.size ?: 0
                        if (itemViewBinding.tvLabel.isSelected) {
                            fragment.getSelectedServers()?.add(matchedServer)
                            size++
                            if (allServer != null && selectionPolicy?.isAllServerLinked() == true) {
                                fragment.getSelectedServers()?.remove(allServer)
                                size--
                            }
                        } else {
                            fragment.getSelectedServers()?.remove(matchedServer)
                            size--
                            if (allServer != null && selectionPolicy?.isAllServerLinked() == true && size == 0) {
                                fragment.getSelectedServers()?.add(allServer)
                                size++
                            }
                        }
                        // Only the visible page refreshes now; the other pages are flagged to
                        // refresh later.
                        fragment.setNeedRefresh(true)
                        if (index == mBinding.viewPager.currentItem) {
                            fragment.refresh()
                        }
                        // The index is a pager index; setTabSelected converts it to a tab index
                        // because group tabs sit between the area tabs.
                        setTabSelected(index, size != 0)
                    }
                }
            }
        } else {
            confirmServerSelection(server)
        }
    }

    /**
     * Adds key_select_finish and server_select_type 2 on top of the payload built by
     * putSelectedResult.
     */
    private fun confirmSelection() {
        // 如果选择了“全服”，则只需取“全服”，如果选中了一个区中的某个服，则只需该区服被选中的部分
        // 完成数据校验，返回result
        val selectedResult = Intent()
        putSelectedResult(selectedResult)
        selectedResult.putExtra("key_select_finish", true)
        selectedResult.putExtra("server_select_type", 2)
        setResult(Activity.RESULT_OK, selectedResult)
        finish()
    }

    /**
     * When a policy exists its reset does the work, including re-seeding the select-all item.
     * Otherwise each area list is emptied in place, so the fragments holding those lists see the
     * change, and all tab marks are cleared. The chips are left as they are.
     */
    fun clearSelection() {
        if (selectionPolicy != null) {
            selectionPolicy!!.reset()
            return
        }
        // 清空当前选中的服务器
        currentPageIndex = 0
        for (servers in serversByArea.values) {
            servers.clear()
        }
        if (pagerAdapter != null && pagerAdapter!!.getFragments() != null) {
            val fragments = pagerAdapter!!.getFragments()
            if (fragments.size > mBinding.viewPager.currentItem) {
                fragments[mBinding.viewPager.currentItem].refresh()
            }
            if (mBinding.tabLayout.visibility == View.VISIBLE && mBinding.viewPager.adapter != null) {
                val tabCount = mBinding.viewPager.adapter!!.getCount()
                // setTabSelected with only a position clears that tab's mark, because isSelected
                // defaults to false.
                for (i in 0 until tabCount) {
                    setTabSelected(i)
                }
            }
        }
    }

    /**
     * Example: area 3 in group 0 gives "3--0"; parseAreaIndex reads the 3 back from the part
     * before "--".
     */
    private fun areaKey(areaId: Int, groupId: Int): String {
        return "$areaId--$groupId"
    }

    /**
     * 展示与当前用户相关的区服
     */
    private fun showUserRelatedServers() {
        // The request is made only for a user logged in to this product.
        if (!LoginInformation.getInstance().isLogin(getNonNullProductFactory().getIdentifier())) {
            return
        }
        launchWithLifecycle(this) {
            val json = ServerListApi.getUserServers(this@AreaServerSelectActivity, getNonNullProductFactory())
            if (json != null) {
                // A response without server_list ends the block without adding anything.
                val serverListJSON = json.optJSONArray("server_list") ?: return@launchWithLifecycle
                val servers = JsonUtils.parseList(serverListJSON.toString(), Array<Server>::class.java)
                // These servers are what hasRoleOnServer checks against later.
                availableServers.addAll(servers)
                val remainServers = ArrayList<Server>()
                for (server in servers) {
                    // Servers already shown as chips are skipped here; appendServerViews also
                    // skips shown ones.
                    if (!selectedViews.containsKey(server.toString())) {
                        remainServers.add(server)
                    }
                }
                appendServerViews(remainServers)
            }
        }
    }

    /**
     * Takes a pager position and maps it to a tab index. An IndexOutOfBoundsException from the tab
     * layout is reported instead of being thrown.
     */
    private fun setTabSelected(position: Int = 0, isSelected: Boolean = false) {
        try {
            val tab = mBinding.tabLayout.getTabAt(pagerIndexToTabIndex(position)) ?: return
            if (tab is AreaTab) {
                tab.setHasSelected(isSelected)
            }
        } catch (e: IndexOutOfBoundsException) {
            CrashReporter.report(e)
        }

    }

    /**
     * Chips are matched through their toString key, the same key used when they were added.
     */
    private fun updateServerViewSelected(selectedServer: Server, isSelected: Boolean) {
        for ((key, value) in selectedViews) {
            if (selectedServer.toString() == key) {
                value.isSelected = isSelected
            }
        }
    }

    /**
     * For each area this creates a ServerFragment and a fresh selected list, and stores that same
     * list in serversByArea so fragment and activity share it. It then inserts any group tab due
     * at this index and an area tab. Finally it attaches the adapter and either hides the tab
     * strip (server-limited) or wires the tab listener.
     */
    private fun buildTabsAndPages(tmpAreaList: ArrayList<ServerArea>, tabs: ArrayList<AreaGroupTab>) {
        var currentGroup: AreaGroupTab? = null
        if (!tabs.isEmpty()) {
            currentGroup = tabs[0]
            currentGroup.setExpanded(true)
        }
        var index = 0
        for (area in tmpAreaList) {
            val selectedServersInArea = ArrayList<Server>()
            for (server in selectedServers) {
                // Area 0 takes every initially selected server; other areas take only their own.
                if (server.areaid == area.areaid || area.areaid == 0) {
                    selectedServersInArea.add(server)
                }
            }
            // With no prior selection, area 0 starts with its select-all item at the front,
            // provided that area gets one.
            if (area.areaid == 0 && selectedServers.isEmpty()) {
                if (shouldShowArea(area)) {
                    val serverNames = area.servers
                    for (server in serverNames) {
                        if (server.serverid == 0) {
                            selectedServersInArea.add(0, server)
                        }
                    }
                }
            }
            // The key includes area_group_id, so the same areaid in two groups keeps two separate
            // lists.
            serversByArea[areaKey(area.areaid, area.area_group_id)] = selectedServersInArea
            val serverFragment = ServerFragment.newInstance()
            serverFragment.setServers(area.servers as ArrayList<Server>)
            serverFragment.setSelectedServers(selectedServersInArea)
            serverFragment.setSelectType(serverSelectType)
            serverFragment.setSelectionPolicy(selectionPolicy)
            serverFragment.setServerSelectListener(null)
            pagerAdapter?.addFragment(serverFragment)
            // The group tab goes in before this area's tab, so a group header always precedes its
            // first area.
            insertGroupTab(tabs, index)
            // An area tab is visible when there are no groups or when its group is the first one,
            // which starts expanded.
            addAreaTab(area, selectedServersInArea, tmpAreaList,
                    if (currentGroup == null) {
                        true
                    } else area.area_group_name == currentGroup.getTabName())
            index++
        }
        mBinding.viewPager.adapter = pagerAdapter
        if (isServerLimited) {
            mBinding.tabContainer.visibility = View.GONE
        } else {
            mBinding.tabContainer.visibility = View.VISIBLE
            // Tab clicks move the current marker and switch the pager. tabIndexToPagerIndex skips
            // group tabs, so a tap on a group tab shows the area page before it.
            mBinding.tabLayout.setOnTabSelectedListener { tab, tabIndex ->
                ClickTracker.getInstance().trackClickAction(mBinding.tabLayout,
                        ClickAction.AREA_TAB.clone().setLabel(tab.getTabName()))
                if (currentAreaTab != null) {
                    currentAreaTab!!.setCurrent(false)
                }
                if (tab is AreaTab) {
                    tab.setCurrent(true)
                    currentAreaTab = tab
                }
                mBinding.viewPager.setCurrentItem(tabIndexToPagerIndex(tabIndex), false)
            }
            // 来回切换一次选中标记，刷新当前 tab 的显示
            mBinding.tabLayout.postDelayed({
                // Toggling the mark off and back on leaves the state unchanged and only repaints
                // it once the tabs have laid out.
                if (mBinding.tabLayout.getTabAt(0) != null) {
                    val tab = currentAreaTab
                    if (tab != null) {
                        val hasSelected = tab.getSelectedImageView().visibility == View.VISIBLE
                        tab.setHasSelected(!hasSelected)
                        tab.setHasSelected(hasSelected)
                    }
                }
            }, 50)
        }
    }

    /**
     * Counts AreaTabs up to and including tabIndex, minus one. Example: tabs [G, A, A, G, A] with
     * tabIndex 4 give 2, and tabIndex 3 (a group) gives 1. A negative index returns -1.
     */
    private fun tabIndexToPagerIndex(tabIndex: Int): Int {
        var areaIndex = -1
        if (tabIndex >= 0) {
            var i = 0
            while (true) {
                val tab = mBinding.tabLayout.getTabAt(i)
                if (tab is AreaTab) {
                    areaIndex++
                }
                if (i == tabIndex) {
                    return areaIndex
                }
                i++
            }
        }
        return areaIndex
    }

    /**
     * The inverse mapping. Example: in [G, A, A, G, A], pager index 2 gives tab 4; too few
     * AreaTabs give -1.
     */
    private fun pagerIndexToTabIndex(pagerIndex: Int): Int {
        val tabCount = mBinding.tabLayout.tabCount
        var areaIndex = 0
        for (i in 0 until tabCount) {
            val tab = mBinding.tabLayout.getTabAt(i)
            if (tab is AreaTab) {
                areaIndex++
            }
            if (areaIndex == pagerIndex + 1) {
                return i
            }
        }
        return -1
    }

    /**
     * A missing, empty or unparsable extra returns null, which callers treat as no filtering.
     */
    private fun getWhiteList(): JSONArray? {
        val whiteListString = intent.getStringExtra("white_list")
        if (whiteListString == null || whiteListString.isEmpty()) {
            return null
        }
        var whiteList: JSONArray? = null
        try {
            whiteList = JSONArray(whiteListString)
        } catch (ignore: JSONException) {
        }
        return whiteList
    }

    /**
     * Adds each group tab whose insert position equals the current area index, wires its
     * expand/collapse click, and drops it from the pending list so it is not added again.
     */
    private fun insertGroupTab(tabs: ArrayList<AreaGroupTab>, index: Int) {
        if (!tabs.isEmpty()) {
            var insertedTab: AreaGroupTab? = null
            for (areaGroupTab in tabs) {
                if (index == areaGroupTab.getInsertIntoTabPos()) {
                    mBinding.tabLayout.addTab(areaGroupTab)
                    areaGroupTab.setOnClickListener { v ->
                        val isSelectedGroup = areaGroupTab.isExpanded()
                        val startTabIndex = mBinding.tabLayout.indexOfTab(v)
                        val tabCount = mBinding.tabLayout.tabCount
                        for (i in 0 until tabCount) {
                            val tab = mBinding.tabLayout.getTabAt(i)
                            if (startTabIndex <= i && i <= areaGroupTab.getAreaCount() + startTabIndex) {
                                if (tab is AreaTab) {
                                    tab.setHidden(isSelectedGroup)
                                } else if (tab is AreaGroupTab) {
                                    tab.setExpanded(!isSelectedGroup)
                                }
                            } else {
                                if (!isSelectedGroup) {
                                    if (tab is AreaTab) {
                                        tab.setHidden(true)
                                    } else if (tab is AreaGroupTab) {
                                        tab.setExpanded(false)
                                    }
                                }
                            }
                        }
                        // The scroll is posted so it runs after the visibility changes have been
                        // laid out.
                        mBinding.tabLayout.post {
                            mBinding.tabLayout.scrollToTab(mBinding.tabLayout.selectedTabIndex)
                        }
                    }
                    insertedTab = areaGroupTab
                }
            }
            if (insertedTab != null) {
                tabs.remove(insertedTab)
            }
        }
    }

    /**
     * The selected mark is set only for real areas, never area 0. A one-area list is named 全服. The
     * isCollapsed argument sets visibility: false hides the tab.
     */
    private fun addAreaTab(area: ServerArea, selectedServerList: ArrayList<Server>,
                           areaList: ArrayList<ServerArea>, isCollapsed: Boolean) {
        val tab = AreaTab(this)
        if (area.areaid != 0) {
            tab.setHasSelected(selectedServerList.size > 0)
        }
        if (areaList.size == 1) {
            tab.setTabName("全服")
        } else {
            tab.setTabName(area.area_name)
        }
        mBinding.tabLayout.addTab(tab)
        // 默认选中第1个tab
        if (pagerAdapter != null && pagerAdapter!!.getCount() == 1) {
            currentAreaTab = tab
            tab.setCurrent(true)
            tab.performClick()
        }
        tab.setHidden(!isCollapsed)
    }

    /**
     * Returns false when there is no product factory; otherwise either product flag enables
     * grouped loading.
     */
    private fun isGroupedMode(): Boolean {
        if (getProductFactory() == null) {
            return false
        }
        return getProductFactory().isAreaGroupProduct() || getProductFactory().hasAreaGroup()
    }

    /**
     * 默认的选择策略：
     * - 全服区显示全选项
     * - 选择全服时清空以前的选择
     */
    inner class DefaultSelectionPolicy : SelectionPolicy {
        /**
         * Only area 0 gets a select-all item, so under this policy shouldShowArea is true only for
         * area 0.
         */
        override fun hasSelectAllItem(serverArea: ServerArea): Boolean {
            return serverArea.areaid == 0
        }

        /**
         * Choosing the whole-server item (area 0, server 0) clears everything and returns true;
         * any other server returns false.
         */
        override fun checkServer(server: Server): Boolean {
            if (server.areaid == 0 && server.serverid == 0) {
                reset()
                return true
            }
            return false
        }

        /**
         * Every list is cleared, then the "0--0" list is re-seeded with the select-all item of area 0.
         * Chips and tab marks are reset to match.
         */
        override fun reset() {
            currentPageIndex = 0
            for (servers in serversByArea.values) {
                servers.clear()
            }
            for (serverArea in areaList) {
                if (serverArea.areaid == 0) {
                    // If no list is stored under "0--0", the safe call skips the add.
                    serverArea.servers.firstOrNull { it.serverid == 0 }?.let { serversByArea[areaKey(0, 0)]?.add(it) }
                }
            }
            for ((_, value) in selectedViews) {
                value.isSelected = false
            }
            if (pagerAdapter != null && pagerAdapter!!.getFragments() != null) {
                val fragments = pagerAdapter!!.getFragments()
                if (fragments.size > mBinding.viewPager.currentItem) {
                    // Page 0 is flagged because area 0 just regained its select-all item, while
                    // only the current page is redrawn now.
                    fragments[0].setNeedRefresh(true)
                    fragments[mBinding.viewPager.currentItem].refresh()
                }
                if (mBinding.tabLayout.visibility == View.VISIBLE && mBinding.viewPager.adapter != null) {
                    val tabCount = mBinding.viewPager.adapter!!.getCount()
                    for (i in 0 until tabCount) {
                        setTabSelected(i)
                    }
                }
            }
        }

        /**
         * Does nothing, so updateSelectAllState has no visible effect while this policy is active.
         */
        override fun setSelectAllChecked(selected: Boolean) {

        }

        /**
         * The caller's is_can_buy_server_select flag turns this false, which also makes
         * canSelectMultiple false.
         */
        override fun supportsAllServers(): Boolean {
            return !this@AreaServerSelectActivity.intent.getBooleanExtra("is_can_buy_server_select", false)
        }

        /**
         * A constant true: select-all items are swapped out when a real server is picked and
         * restored when the last one is removed.
         */
        override fun isAllServerLinked(): Boolean {
            return true
        }

        override fun getSelectAllName(): String {
            return "全服"
        }
    }

    /**
     * The area 0 list mirrors selections made in the other areas, so it is skipped to avoid
     * counting a server twice. The exception is server-limited mode, where it is counted. Only
     * real servers count, as in totalSelectedCount, not the select-all items.
     */
    private fun countSelectedServers(): Int {
        // Example: "0--0" holds [s1, s2], "1--0" holds [s1] and "2--0" holds [select-all, s2].
        // Outside limited mode the count is 2.
        var count = 0
        for ((key, value) in serversByArea) {
            val area = parseAreaIndex(key)
            if (isServerLimited || area != 0) {
                count += value.count { it.serverid != 0 }
            }
        }
        return count
    }

    /**
     * Example: "12--3" gives 12. A key without "--" makes substring throw, but keys always come
     * from areaKey.
     */
    private fun parseAreaIndex(string: String): Int {
        val s = string.substring(0, string.indexOf("--"))
        return Integer.parseInt(s)
    }

    /**
     * Builds the "selected_servers" JSON and the description text from serversByArea. A full
     * selection of real servers collapses to one synthetic 全服 item. Otherwise each area
     * contributes either its name (select-all chosen or every server picked) or its server names.
     * In grouped mode, duplicate group, area and server triples are dropped.
     */
    private fun putSelectedResult(intent: Intent) {
        val servers = ArrayList<Server>()
        val selectedServerName = StringBuilder()
        val areaServerNames = StringBuilder()
        val selectedCount = countSelectedServers()
        // Both counts being 0 (no area 0 built and nothing picked) also takes the 全服 branch when
        // multi-select is allowed.
        if (totalSelectedCount != selectedCount || !canSelectMultiple()) {
            for ((key, serverNames) in serversByArea) {
                areaServerNames.delete(0, areaServerNames.length)
                if (serverNames.isNotEmpty()) {
                    for (server in serverNames) {
                        if (server.serverid != 0) {
                            // The whole area list is saved to history once for every real server
                            // in it.
                            getNonNullProductFactory().getServerHistory().saveAll(serverNames)
                        }
                    }
                    val areaIndex = parseAreaIndex(key)
                    val firstServer = serverNames[0]
                    if (isServerLimited || areaIndex != 0) {
                        var skipArea = false
                        // The area name is used when the policy gives the area no select-all item
                        // and every one of its servers is selected.
                        if (selectionPolicy != null) {
                            for (area in areaList) {
                                if (areaKey(area.areaid, area.area_group_id) == key
                                        && !selectionPolicy!!.hasSelectAllItem(area)
                                        && area.servers.size == serverNames.size) {
                                    skipArea = true
                                    break
                                }
                            }
                        }
                        if (firstServer.serverid == 0 || skipArea) {
                            // 显示区名
                            selectedServerName.append(firstServer.area_name)
                            selectedServerName.append(",")
                            if (firstServer.serverid == 0) {
                                // This removes the select-all item from the shared list itself, so
                                // the area's stored selection loses it too.
                                serverNames.remove(firstServer)
                            }
                        } else {
                            for (serverName in serverNames) {
                                areaServerNames.append(serverName.server_name)
                                areaServerNames.append(",")
                            }
                            selectedServerName.append(areaServerNames)
                        }
                        servers.addAll(serverNames)
                    } else {
                        //某个区选了全服
                        if (firstServer.areaid == areaIndex && firstServer.serverid == 0) {
                            selectedServerName.delete(0, selectedServerName.length)
                            selectedServerName.append("全服")
                            servers.add(firstServer)
                            break
                        }
                    }
                }
            }
        } else {
            // Example: a policy name gives 全服, otherwise select type 1 gives 不限 and other types
            // give 全选. The item has server id 0 and area id 0.
            selectedServerName.append("全服")
            val item = Server()
            item.server_name = selectionPolicy?.getSelectAllName() ?: if (serverSelectType == 1) "不限" else "全选"
            item.serverid = 0
            item.area_name = "全服"
            item.areaid = 0
            servers.add(item)
        }
        // Trims the trailing separator. Example: "S1,S2," becomes "S1,S2"; a lone "," is kept
        // because the length must exceed 1.
        if (selectedServerName.length > 1
                && selectedServerName.lastIndexOf(",") == selectedServerName.length - 1) {
            selectedServerName.deleteCharAt(selectedServerName.length - 1)
        }

        if (isGroupedMode()) {
            //去除重复的数据
            val gson = GsonHolder.getGson()
            val mergeServerSet = HashSet<String>()
            val mergeServerList = ArrayList<Server>()
            for (item in servers) {
                // The first server with a given group, area and server id triple wins; later
                // copies are dropped.
                val addResult = mergeServerSet.add("${item.areaGroupId}_${item.areaid}_${item.serverid}")
                if (addResult) {
                    mergeServerList.add(item)
                }
            }
            intent.putExtra("selected_servers", gson.toJson(mergeServerList))
        } else {
            intent.putExtra("selected_servers", GsonHolder.getGson().toJson(servers))
        }
        intent.putExtra("select_server_desc", selectedServerName.toString())
        if (fromFilter) {  // 如果从筛选页选择区服，则更新单例类中的selectedServers
            val selectedServerList: MutableList<Server> = SelectedServerCache.getSelectedServers()
            selectedServerList.clear()
            selectedServerList.addAll(servers)
        }
    }

    /**
     * Works on a copy, so the input JSON is unchanged. Each area keeps only servers whose serverid
     * is listed, and areas left empty are dropped. Example: white list [5] with area A holding
     * servers 5 and 6 and area B holding 7 keeps only A with server 5.
     */
    @SuppressLint("JSONGetValueError")
    @Throws(JSONException::class)
    private fun filterByWhiteList(json: JSONObject): JSONObject {
        val whiteList = getWhiteList() ?: return json
        val filteredJson = JSONObject(json.toString())
        val whiteJson = JSONObject()
        val keys = filteredJson.keys()
        while (keys.hasNext()) {
            val serversJSON = JSONArray()
            val key = keys.next()
            val areaJSON = filteredJson.getJSONObject(key)
            val servers = areaJSON.getJSONArray("servers")
            val serverCount = servers.length()
            for (i in 0 until serverCount) {
                val server = servers.getJSONObject(i)
                if (isInWhiteList(server.getInt("serverid"), whiteList)) {
                    serversJSON.put(servers.get(i))
                }
            }
            if (serversJSON.length() > 0) {
                areaJSON.put("servers", serversJSON)
                whiteJson.put(key, areaJSON)
            }
        }
        return whiteJson
    }

    @Throws(JSONException::class)
    private fun isInWhiteList(serverId: Int, whiteList: JSONArray): Boolean {
        val length = whiteList.length()
        for (i in 0 until length) {
            if (serverId == whiteList.getInt(i)) {
                return true
            }
        }
        return false
    }

    /**
     * Decides which areas get a select-all item and whether area 0 is pre-seeded with it. The
     * policy decides if present. Otherwise server-limited areas get one unless select type 1 hides
     * it. Multi mode gives one to every real area, and single mode only to area 0.
     */
    private fun shouldShowArea(area: ServerArea): Boolean {
        return if (selectionPolicy != null) {
            selectionPolicy!!.hasSelectAllItem(area)
        } else if (isServerLimited) {
            serverSelectType != 1 || !hideNoLimit
        } else if (serverSelectType == 2) {
            area.areaid != 0
        } else {
            area.areaid == 0
        }
    }

    /**
     * The policy's answer takes precedence; otherwise multi-select is allowed unless the no-limit
     * option is hidden.
     */
    private fun canSelectMultiple(): Boolean {
        return if (selectionPolicy != null) {
            selectionPolicy!!.supportsAllServers()
        } else !hideNoLimit
    }

    /**
     * Without a policy, the first page's tab mark stands in for the select-all state.
     */
    private fun updateSelectAllState(selected: Boolean) {
        if (selectionPolicy != null) {
            selectionPolicy!!.setSelectAllChecked(selected)
        } else {
            setTabSelected(0, selected)
        }
    }

    /**
     * Null or empty text gives an empty list, as does JSON that Gson parses to null.
     */
    private fun parseSelectedServers(selectedServers: String?): ArrayList<Server> {
        if (null != selectedServers && "" != selectedServers) {
            val result: ArrayList<Server>? = GsonHolder.getGson().fromJson(selectedServers,
                    object : TypeToken<ArrayList<Server>>() {}.type)
            return result ?: ArrayList()
        }
        return ArrayList()
    }

    @Throws(IOException::class, JSONException::class, ServerListDataError::class)
    private fun loadServerAreas(): ArrayList<ServerArea> {
        val areaJson = mProductFactory.getServerListManager().getServerListJson()
        if (areaJson == null || areaJson.length() == 0) {
            throw ServerListDataError()
        }
        val tmpAreaList = ArrayList<ServerArea>()
        val areaGroups = ArrayList<ServerAreaGroup>()
        if (isGroupedMode()) {
            try {
                val identifier = getProductFactory().getIdentifier()
                val serverGroupJson = ProductFactory.getProduct(identifier).readConfigFile("server_group_info.json")
                if (serverGroupJson != null && serverGroupJson.isNotEmpty()) {
                    areaGroups.addAll(JsonUtils.parseList(serverGroupJson, Array<ServerAreaGroup>::class.java))
                }
                if (areaGroups.isNotEmpty()) {
                    for (areaGroup in areaGroups) {
                        groupNames.add(areaGroup.group_name)
                        val iterator = areaGroup.area_dict.keys.iterator()
                        while (iterator.hasNext()) {
                            // Each area takes its group's id and name, which feed area keys,
                            // grouping and dedupe.
                            val area = areaGroup.area_dict[iterator.next()]
                            if (area != null) {
                                area.area_group_id = areaGroup.group_id
                                area.area_group_name = areaGroup.group_name
                                addAreaIfNotEmpty(area, tmpAreaList)
                            }
                        }
                    }
                } else {
                    loadAreasFromJson(tmpAreaList, areaJson)
                }
            } catch (e: Throwable) {
                //兜底
            }
        } else {
            loadAreasFromJson(tmpAreaList, areaJson)
        }
        if (tmpAreaList.isEmpty()) {
            return tmpAreaList
        }

        // Area 0 is built only for more than one area with multi-select allowed and outside
        // limited mode, or always for whole-server-only products.
        val nowaitServersFlag = tmpAreaList.size > 1 && canSelectMultiple() && !isServerLimited
        if (mProductFactory.isWholeServerOnly() || nowaitServersFlag) {
            val nowaitServer = ServerArea()
            nowaitServer.areaid = 0
            nowaitServer.area_name = "全服"
            val totalServers = ArrayList<Server>()
            for (tmpArea in tmpAreaList) {
                for (server in tmpArea.servers) {
                    // contains uses Server equality, so equal servers from different areas count
                    // once.
                    if (!totalServers.contains(server)) {
                        totalServers.add(server)
                    }
                }
            }
            nowaitServer.servers = totalServers
            // Taken before the loop below appends the select-all item to this same list, so the
            // item is not counted.
            totalSelectedCount = totalServers.size
            // Whole-server-only products end up with area 0 as their only area.
            if (mProductFactory.isWholeServerOnly()) {
                tmpAreaList.clear()
            }
            tmpAreaList.add(0, nowaitServer)
        }

        for (area in tmpAreaList) {
            if (shouldShowArea(area)) {
                val serverNames = area.servers
                if (serverNames != null) {
                    val item = Server()
                    val name = selectionPolicy?.getSelectAllName()
                            ?: if (serverSelectType == 1) "不限"
                            else "全选"
                    item.server_name = name
                    item.serverid = 0
                    item.area_name = area.area_name
                    item.areaid = area.areaid
                    // The item goes at the end of the area's server list; buildTabsAndPages
                    // separately puts it at the front of area 0's selected list.
                    serverNames.add(item)
                }
            }
        }
        return tmpAreaList
    }

    @Throws(JSONException::class)
    private fun loadAreasFromJson(areaList: ArrayList<ServerArea>, areaJson: JSONObject) {
        val filterWhiteListAreaJson = filterByWhiteList(areaJson)
        val keys = filterWhiteListAreaJson.keys()
        while (keys.hasNext()) {
            val area = JsonUtils.parseObject(filterWhiteListAreaJson.getJSONObject(keys.next()).toString(),
                    ServerArea::class.java)
            addAreaIfNotEmpty(area, areaList)
        }
        areaList.sortWith { area1, area2 ->
            if (area1.pinyin == null) {
                area1.pinyin = ""
            }
            if (area2.pinyin == null) {
                area2.pinyin = ""
            }
            area1.pinyin.compareTo(area2.pinyin)
        }
        if (mProductFactory.getConfig().sortAreaByPosition.value.isEnabled()) {
            areaList.sortWith { area1, area2 ->
                if (area1.position == null) {
                    area1.position = "10"
                }
                // Example: "3_2" is rewritten to "3" on the area itself. A non-numeric prefix
                // makes parseInt throw NumberFormatException, which initData catches and reports.
                if (area1.position.contains("_")) {
                    val endPos = area1.position.indexOf("_")
                    area1.position = area1.position.substring(0, endPos)
                }
                if (area2.position == null) {
                    area2.position = "10"
                }
                if (area2.position.contains("_")) {
                    val endPos = area2.position.indexOf("_")
                    area2.position = area2.position.substring(0, endPos)
                }
                Integer.parseInt(area1.position).compareTo(Integer.parseInt(area2.position))
            }
        }
    }

    /**
     * Runs the platform and channel filter, then the storage filter, and keeps the area only if
     * servers remain.
     */
    private fun addAreaIfNotEmpty(area: ServerArea, areaList: ArrayList<ServerArea>) {
        prepareServers(area)
        filterByStorageType(area)
        if (area.servers != null && area.servers.size > 0) {
            areaList.add(area)
        }
    }

    /**
     * Servers without storage_type are always kept, and an empty storageTypes list disables the
     * filter. Example: with storageTypes [2], a server typed [1, 3] is removed and one typed [2,
     * 5] is kept.
     */
    private fun filterByStorageType(area: ServerArea?) {
        if (area == null) return
        val removeServers: MutableList<Server> = ArrayList()
        for (server in area.servers) {
            if (server.storage_type === null || storageTypes.isEmpty()) continue
            var existValue = false
            for (i in server.storage_type!!) {
                if (storageTypes.contains(i)) {
                    existValue = true
                }
            }
            if (!existValue) { // 移除不在筛选列表中的服务器
                removeServers.add(server)
            }
        }
        area.servers.removeAll(removeServers)
    }

    /**
     * Fills a missing server areaid or area_name from its area, stamps the group id, then removes
     * servers that do not fit the package. Channel packages keep only servers whose game_channels
     * include the app's channel. Otherwise platformType filters by platform list, and -1 removes
     * only android-only servers whose channel list lacks the fixed channel literal.
     */
    private fun prepareServers(area: ServerArea?) {
        if (area == null) {
            return
        }
        var removeServers: MutableList<Server> = ArrayList()
        if (area.servers != null) {
            for (server in area.servers!!) {
                if (server.areaid <= 0) {
                    server.areaid = area.areaid
                }
                // 如果接口没下发具体的区,就使用区的名称
                if (server.area_name.isNullOrEmpty()) {
                    server.area_name = area.area_name
                }
                server.areaGroupId = area.area_group_id
                if (AppEnvironment.getInstance().isChannelPackage()) {
                    val target = CbgApp.getGameChannel()
                    if (server.game_channels == null || !server.game_channels!!.contains(target)) {
                        removeServers.add(server)
                    }
                } else if (server.platform != null) {
                    if (platformType == 1) {
                        if (!server.platform!!.contains("ios")) {
                            removeServers.add(server)
                        }
                    } else if (platformType == 2) {
                        if (!server.platform!!.contains("android") || (server.game_channels != null && !server.game_channels!!.contains("netease"))) {
                            removeServers.add(server)
                        }
                    } else if (platformType == -1) {
                        if (server.platform!!.size == 1 && server.platform!!.contains("android")) {
                            if (server.game_channels != null && !server.game_channels!!.contains("netease")) {
                                removeServers.add(server)
                            }
                        }
                    }
                }
            }
            area.servers.removeAll(removeServers)
        }
    }

    /**
     * Must run first in onCreate because it assigns mProductFactory, which every later step uses.
     */
    private fun readIntentExtras() {
        val intent = intent
        mProductFactory = ProductFactory.getInstance(intent.getStringExtra("product"))
        hideNoLimit = intent.getBooleanExtra("key_hide_no_limit", false)
        platformType = intent.getIntExtra("key_platform_type", -1)

        serverSelectType = intent.getIntExtra("server_select_type", 1)
        titleText = intent.getStringExtra("key_select_server_title")
        headerTip = intent.getStringExtra("key_select_server_header_tip")
        headerTipAction = intent.getStringExtra("select_server_header_tip_action")
        switchGame = intent.getBooleanExtra("key_switch_game", false)
        shouldSaveServer = intent.getBooleanExtra("key_should_save_server", false)
        fromFilter = intent.getBooleanExtra("is_from_filter", false)
        val types = intent.getIntegerArrayListExtra("key_storage_type")
        if (types != null) {
            storageTypes.addAll(types)
        }
        val selectedServers = parseSelectedServers(intent.getStringExtra("selected_servers"))
        if (selectedServers.isNotEmpty()) {
            this.selectedServers.addAll(selectedServers)
        }
        checkServerHasRole = intent.getBooleanExtra("check_server_has_role", false)
        canSwitchServerSelect = intent.getBooleanExtra("is_can_switch_server_select", false)
        isChlSearch = intent.getBooleanExtra("key_is_chl_search", false)
        LogHelper.debug(TAG, "isCHLSearch:$isChlSearch")
    }

    /**
     * serverLimited is read before loading because shouldShowArea and the area-0 decision depend
     * on it. Any load failure is reported and leaves areaList empty.
     */
    private fun initData() {
        isServerLimited = mProductFactory.getConfig().serverLimited
        try {
            val areaDatas = loadServerAreas()
            if (null != areaDatas && !areaDatas.isEmpty()) {
                areaList.addAll(areaDatas)
            }
        } catch (ignore: Exception) {
            CrashReporter.report(ignore)
        }
    }

    /**
     * Chooses the tip text, wires clear and confirm, builds the pager adapter, optionally reorders
     * areas to the top, and groups areas into group tabs. Group tabs are created only when more
     * than one group has areas. Example: groups with 2 and 3 areas get insert positions 0 and 2.
     */
    private fun initView() {
        if (!TextUtils.isEmpty(titleText)) {
            setTitle(titleText)
        }
        // 跨游活动说明文字
        if (mProductFactory.getCrossBuyManager().getCrossBuyConfig() != null) {
            val crossBuyConfig = mProductFactory.getCrossBuyManager().getCrossBuyConfig()
            val cpaInfo = mProductFactory.getAdvertiseManager().getCpaAdvertise()
            if (cpaInfo != null && crossBuyConfig != null) {
                val tip = cpaInfo.extraConfig.optString("activity_tip")
                val useActivitySn = cpaInfo.extraConfig.optString("activity_sn")
                if (TextUtils.equals(crossBuyConfig.optString("cross_buy_activity_type"), useActivitySn) && tip != null) {
                    mBinding.tvTip.visibility = View.VISIBLE
                    mBinding.tvTip.text = tip
                } else {
                    mBinding.tvTip.visibility = View.GONE
                }
            } else {
                mBinding.tvTip.visibility = View.GONE
            }
        } else {
            if (!TextUtils.isEmpty(headerTip)) {
                mBinding.tvTip.visibility = View.VISIBLE
                mBinding.tvTip.text = headerTip
                if (!TextUtils.isEmpty(headerTipAction)) {
                    mBinding.tvTip.setOnClickListener { v ->
                        ActionRouter.getInstance().handle(context, mProductFactory, headerTipAction)
                    }
                }
            } else {
                mBinding.tvTip.visibility = View.GONE
            }
            if (mBinding.tvTip.visibility != View.VISIBLE && !mProductFactory.getConfig().serverSelectTip.isEmpty()) {
                mBinding.tvTip.visibility = View.VISIBLE
                mBinding.tvTip.text = mProductFactory.getConfig().serverSelectTip.value
            }
            val tipText: CharSequence? = mProductFactory.getConfig().switchServerSelectTip.value.value
            if (mBinding.tvTip.visibility != View.VISIBLE) {
                if (tipText!!.isNotEmpty() && canSwitchServerSelect) {
                    mBinding.tvTip.visibility = View.VISIBLE
                    mBinding.tvTip.text = tipText
                }
            }
        }
        val multiSelectOperationLayout = findViewById<View>(R.id.multi_server_select_operation_layout)
        multiSelectOperationLayout?.visibility = if (serverSelectType == 2) View.VISIBLE else View.GONE

        // 清空、确定按钮
        val clearBtn = findViewById<Button>(R.id.btn_clear)
        val confirmBtn = findViewById<Button>(R.id.btn_confirm_select_server)
        clearBtn?.setOnClickListener { view ->
            ClickTracker.getInstance().trackClick(view, ClickAction.CLEAR_SERVER_SELECT)
            clearSelection()
        }
        confirmBtn?.setOnClickListener { view ->
            ClickTracker.getInstance().trackClick(view, ClickAction.CONFIRM_SERVER_SELECT)
            confirmSelection()
        }

        val fragmentManager = supportFragmentManager
        pagerAdapter = ServerFragmentPagerAdapter(fragmentManager)
        // This is the same list as areaList, so the top-sorting below also reorders areaList.
        val tailorAreaList = areaList

        if (mProductFactory.getConfig().getAreaTopConfig().value.isEnabled()) {
            if (isChlSearch) {
                AreaTopHelper.sortTop(false, tailorAreaList)
            } else {
                AreaTopHelper.sortTop(true, tailorAreaList)
            }
        }

        val serverAreaGroupMap = LinkedHashMap<String, ArrayList<ServerArea>>()
        if (!groupNames.isEmpty()) {
            for (string in groupNames) {
                for (serverArea in tailorAreaList) {
                    if (serverArea.area_group_name == string) {
                        var serverAreasByGroup = serverAreaGroupMap[string]
                        if (serverAreasByGroup == null) {
                            serverAreasByGroup = ArrayList()
                        }
                        serverAreasByGroup.add(serverArea)
                        serverAreaGroupMap[string] = serverAreasByGroup
                    }
                }
            }
        }
        val tabs = ArrayList<AreaGroupTab>()
        var count = 0
        if (serverAreaGroupMap.size > 1) {
            for ((key, value) in serverAreaGroupMap) {
                val groupTabItem = AreaGroupTab(this)
                groupTabItem.setInsertIntoTabPos(count)
                groupTabItem.setAreaCount(value.size)
                count += value.size
                groupTabItem.setTabName(key)
                tabs.add(groupTabItem)
            }
        }
        buildTabsAndPages(tailorAreaList, tabs)
    }

    /**
     * Does nothing when the recommend config is off. Role-check mode shows only the user's
     * servers. Otherwise history chips are added first, and user servers are fetched in both
     * cases.
     */
    private fun setupDefaultView() {
        if (!getNonNullProductFactory().getConfig().recommendServer.value.isOn()) {
            return
        }
        if (checkServerHasRole) {
            mBinding.tvRecommendTitle.text = "已建号服务器"
        } else {
            mBinding.tvRecommendTitle.text = "推荐的服务器"
            appendServerViews()
        }
        showUserRelatedServers()
    }

    /**
     * Merges history (unless role-checking) with the given servers and adds one chip per new,
     * white-listed server. Chip state comes from the initial selection, compared by toString. The
     * strip is shown only if at least one chip exists.
     */
    private fun appendServerViews(array: List<Server>? = null) {
        var servers = ArrayList<Server>()
        if (!checkServerHasRole) {
            val historyServerList = getNonNullProductFactory().getServerHistory().getHistory()
            if (historyServerList != null) {
                servers.addAll(historyServerList)
            }
        }
        if (array != null) {
            servers.addAll(array)
        }
        if (servers.size == 0) {
            return
        }

        var whiteList = getWhiteList()
        if (whiteList == null) {
            whiteList = JSONArray()
        }
        for (recommendServer in servers) {
            val isSelected = selectedViews.containsKey(recommendServer.toString())
            var inWhiteList = true
            // An empty white list allows every server; entries are compared as strings against
            // serverid.
            if (whiteList.length() > 0) {
                inWhiteList = false
                val length = whiteList.length()
                for (i in 0 until length) {
                    if (whiteList.optString(i) == recommendServer.serverid.toString()) {
                        inWhiteList = true
                        break
                    }
                }
            }
            if (!inWhiteList || isSelected) { //已展示过则不再显示
                continue
            }

            var selected = false
            for (selectedServer in selectedServers) {
                if (selectedServer.toString() == recommendServer.toString()) {
                    selected = true
                    break
                }
            }
            val itemViewBinding = ItemAreaListContentNewBinding.inflate(layoutInflater)
            itemViewBinding.tvLabel.text = recommendServer.server_name
            itemViewBinding.tvLabel.isSelected = selected
            itemViewBinding.tvLabel.setOnClickListener { v ->
                ClickTracker.getInstance().trackClickAction(v,
                        ClickAction.RECOMMEND_SERVER.clone().setLabel(recommendServer.server_name))

                var areaServer: Server? = null
                // A tap resolves to the first equal server object in the loaded areas, area 0
                // included. A chip whose server is no longer loaded does nothing.
                outer@ for (serverArea in areaList) {
                    for (s in serverArea.servers) {
                        if (s == recommendServer) {
                            areaServer = s
                            break@outer
                        }
                    }
                }
                if (areaServer == null) {
                    return@setOnClickListener
                }
                onRecommendServerClick(itemViewBinding, areaServer)
            }
            mBinding.recommendServerContainer.addView(itemViewBinding.root)
            // Registering the chip here is what lets later calls skip it as already displayed.
            selectedViews[recommendServer.toString()] = itemViewBinding.tvLabel
        }
        if (!selectedViews.isEmpty()) {
            mBinding.recommendServerLayout.visibility = View.VISIBLE
        } else {
            mBinding.recommendServerLayout.visibility = View.GONE
        }
    }

    /**
     * Request 1 is the role chooser started in login-select mode. An OK result finishes this
     * screen with OK but no data, and a cancel leaves the user on the picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAreaServerSelectBinding.inflate(layoutInflater)
        this.mBinding = binding
        setContentView(mBinding.root)
        setupToolbar()
        setTitle("区服选择")
        readIntentExtras()
        // Only whole-server products get the default policy; for all others selectionPolicy stays
        // null.
        if (mProductFactory.isWholeServerProduct() || mProductFactory.isWholeServerOnly()) {
            selectionPolicy = DefaultSelectionPolicy()
        }
        initData()
        initView()
        setupDefaultView()
    }

    /**
     * Example: with 3 pages, starting at 0, two left moves reach 2 and set the select-all state,
     * and any later move clears it again.
     */
    fun onPageChanged(left: Boolean) {
        if (!canSelectMultiple()) return
        if (left) currentPageIndex++
        else currentPageIndex--
        val adapter = mBinding.viewPager.adapter ?: return
        updateSelectAllState(currentPageIndex == adapter.getCount() - 1)
    }

    /**
     * Chips are synced first in every mode. Single mode only marks the current tab, using event >
     * 0. Multi mode keeps area 0 and the area pages consistent, then applies the linked select-all
     * rule.
     */
    fun onServerSelectChanged(selectedServer: Server, selected: Boolean, event: Int) {
        updateServerViewSelected(selectedServer, selected)
        if (isServerLimited) return
        val canSelectMultiServer = canSelectMultiple()  // 是否可以多选服务器
        if (!canSelectMultiServer) {
            setTabSelected(mBinding.viewPager.currentItem, event > 0)
            return
        }

        val currentTabPos = mBinding.viewPager.currentItem
        val isAllServerTab = currentTabPos == 0
        var i = 0
        if (!isAllServerTab) {
            setTabSelected(mBinding.viewPager.currentItem, event > 0)
        }
        // Looked up with the server's own area and group, giving the list for the page it belongs
        // to.
        val servers = serversByArea[areaKey(selectedServer.areaid, selectedServer.areaGroupId)]
        for ((key, value) in serversByArea) {
            val area = parseAreaIndex(key)
            if (isAllServerTab) {
                // On the area-0 page, only the id before "--" is compared, so the first key with
                // the server's areaid is the one updated.
                if (selectedServer.areaid == area) {
                    if (selected) {
                        value.add(selectedServer)
                    } else {
                        value.remove(selectedServer)
                    }
                    // i counts keys in insertion order, which matches page order because both were
                    // filled in one pass over the areas.
                    setTabSelected(i, value.size > 0)
                    return
                }
            } else {
                if (area == 0) {
                    if (selectedServer.serverid != 0) {
                        if (selected) {
                            value.add(selectedServer)
                        } else {
                            value.remove(selectedServer)
                        }
                    } else {
                        // An area's select-all item replaces that area's entries in area 0 with
                        // the area's whole selected list, or just removes them when deselected.
                        val it = value.iterator()
                        while (it.hasNext()) {
                            val s = it.next()
                            if (s.areaid == selectedServer.areaid) {
                                it.remove()
                            }
                        }
                        if (selected && servers != null) {
                            value.addAll(servers)
                        }
                    }
                    break
                }
            }
            i++
        }

        if (!isAllServerTab && selectionPolicy != null && selectionPolicy!!.isAllServerLinked()) {
            val selectedCount1 = countSelectedServers()
            for ((key, value) in serversByArea) {
                val areaIndex = parseAreaIndex(key)
                if (areaIndex != 0) continue
                // A count of 1 means this was the first real server, so area 0's select-all item
                // is dropped; a count of 0 after a deselect resets everything.
                if (selected && selectedCount1 == 1) {
                    if (!value.isEmpty() && value[0].serverid == 0) {
                        value.removeAt(0)
                    }
                    if (pagerAdapter != null && pagerAdapter!!.getFragments() != null) {
                        val fragments = pagerAdapter!!.getFragments()
                        fragments[0].setNeedRefresh(true)
                    }
                } else if (!selected && selectedCount1 == 0) {
                    selectionPolicy?.reset()
                }
            }
        }
    }

    interface ServerSelectListener

    /**
     * Lets whole-server products replace the flag-based rules for select-all items, multi-select,
     * clearing and naming.
     */
    interface SelectionPolicy {
        // 该区是否带有“全选”项
        fun hasSelectAllItem(serverArea: ServerArea): Boolean

        // 是否提供全服选项
        fun supportsAllServers(): Boolean

        // 校验服选服
        fun checkServer(server: Server): Boolean

        // 重置选择
        fun reset()

        // “全选”项的名称
        fun getSelectAllName(): String?

        /**
         * 全服选中是否能影响分区 修改tab
         */
        fun isAllServerLinked(): Boolean

        /**
         * 全服按钮的选中状态
         */
        fun setSelectAllChecked(selected: Boolean)
    }

    companion object {

        private const val TAG = "AreaServerSelectActivity"

        var thunderHook: Thunder? = null

        /**
         * Uses request code 257 through startWithExtras with no extra bundle.
         */
        fun start(activity: Activity, product: String, selectedServerJson: String, selectType: Int,
                  shouldSaveServer: Boolean) {
            startWithExtras(activity, product, selectedServerJson, selectType, shouldSaveServer, null)
        }

        fun startWithExtras(activity: Activity, product: String, selectedServerJson: String?, selectType: Int,
                            shouldSaveServer: Boolean, extras: Bundle?) {
            startForResult(activity, product, selectedServerJson, selectType, shouldSaveServer, extras, 257)
        }

        /**
         * A null JSON leaves "selected_servers" unset. Extras are applied last, so they can
         * override keys such as product or server_select_type.
         */
        fun startForResult(activity: Activity, product: String, selectedServerJson: String? = "",
                           selectType: Int = 1, shouldSaveServer: Boolean, extras: Bundle? = null,
                           requestCode: Int = 257) {
            val intent = Intent(activity, AreaServerSelectActivity::class.java)
            intent.putExtra("product", product)
            if (selectedServerJson != null) {
                intent.putExtra("selected_servers", selectedServerJson)
            }
            intent.putExtra("server_select_type", selectType)
            intent.putExtra("key_should_save_server", shouldSaveServer)
            if (extras != null) {
                intent.putExtras(extras)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        fun startFromFragment(fragment: Fragment, product: String, selectedServerJson: String, selectType: Int,
                              shouldSaveServer: Boolean) {
            startFromFragmentWithExtras(fragment, product, selectedServerJson, selectType, shouldSaveServer, null)
        }

        /**
         * Unlike startForResult, this always sets "selected_servers", and the result is delivered
         * to the fragment with request code 257.
         */
        fun startFromFragmentWithExtras(fragment: Fragment, product: String, selectedServerJson: String,
                                        selectType: Int, shouldSaveServer: Boolean, extras: Bundle?) {
            val intent = Intent(fragment.context, AreaServerSelectActivity::class.java)
            intent.putExtra("product", product)
            intent.putExtra("selected_servers", selectedServerJson)
            intent.putExtra("server_select_type", selectType)
            intent.putExtra("key_should_save_server", shouldSaveServer)
            if (extras != null) {
                intent.putExtras(extras)
            }
            fragment.startActivityForResult(intent, 257)
        }
    }
}
