package com.netease.cbg.helper

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductAdvertiseLoader
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.advertise.Advertise
import com.netease.loginapi.ExposureTracker
import com.netease.loginapi.BuildChannel
import com.netease.loginapi.WebPageOpener

/**
 * The "me" tab's tools and services. Tools are the game's advertise slot "mine_tools", one cell
 * each in the tools grid; services are the slot "mine_services", one row each in the container
 * given to bindContainer. Every entry opens its page in the app's web screen and shows a red point
 * until it has been opened once. The slots come with the game's front-page ad data, which is
 * loaded again on resume when the tab asked for a refresh (setNeedRefresh).
 */
class ToolsAndServerViewHolder {

    /**
     * One tool cell: reportsExposure() tells whether it reports exposure, advertise() is its
     * advertise, view() its view.
     */
    class Item(private val key: String, private val advertise: Advertise?, private val view: View) {
        fun reportsExposure(): Boolean = advertise != null

        fun advertise(): Advertise? = advertise

        fun view(): View = view

        internal fun key(): String = key
    }

    private var container: FrameLayout? = null
    private var productFactory: ProductFactory? = null
    private var items: List<Item> = emptyList()
    private var needRefresh = false

    fun bindContainer(container: FrameLayout) {
        this.container = container
    }

    /** The tool cells of the game, built anew; null arguments give none. */
    fun buildItems(activity: Activity?, productFactory: ProductFactory?): List<Item> {
        this.productFactory = productFactory
        if (activity == null || productFactory == null) {
            return emptyList()
        }
        return ProductAdvertiseLoader.of(productFactory).getAdvertises(SLOT_TOOLS).map { advertise ->
            Item(keyOf(advertise), advertise, createEntryView(activity, R.layout.item_me_tool, advertise))
        }
    }

    /** Whether these are the cells shown now (same entries in the same order). */
    fun isSameItems(list: List<Item>): Boolean {
        return list.map { it.key() } == items.map { it.key() }
    }

    fun setItems(list: List<Item>) {
        items = list
    }

    /** Redraws the red points of the tool cells shown now. */
    fun updateItems() {
        for (item in items) {
            val advertise = item.advertise() ?: continue
            updateRedPoint(item.view(), advertise)
        }
    }

    /** Loads the slots again when a refresh was asked for. */
    fun updateTools() {
        val product = productFactory ?: return
        if (needRefresh) {
            needRefresh = false
            ProductAdvertiseLoader.of(product).load()
        } else {
            ProductAdvertiseLoader.of(product).checkUpdate()
        }
    }

    /** Draws the service rows into the container. */
    fun updateServers() {
        val layout = container ?: return
        val product = productFactory
        layout.removeAllViews()
        if (product == null || BuildChannel.getInstance().isPhoneMakerChannel()) {
            layout.visibility = View.GONE
            return
        }
        val services = ProductAdvertiseLoader.of(product).getAdvertises(SLOT_SERVICES)
        if (services.isEmpty()) {
            layout.visibility = View.GONE
            return
        }
        val list = LinearLayout(layout.context)
        list.orientation = LinearLayout.VERTICAL
        for (advertise in services) {
            val row = createEntryView(layout.context, R.layout.item_me_service, advertise)
            list.addView(ExposureTracker.wrap(row, ExposureTracker.advertiseData(advertise)))
        }
        layout.addView(list)
        layout.visibility = View.VISIBLE
        for (i in 0 until list.childCount) {
            ExposureTracker.reportWhenShown(list.getChildAt(i))
        }
    }

    /**
     * The phone-maker channel build signs in with its own account, which the services' pages do
     * not take: there the service rows are hidden.
     */
    fun updateChannel() {
        updateServers()
    }

    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }

    fun onResume() {
        updateItems()
    }

    private fun createEntryView(context: Context, layoutId: Int, advertise: Advertise): View {
        val view = LayoutInflater.from(context).inflate(layoutId, null, false)
        view.findViewById<TextView>(R.id.tv_title)!!.text = advertise.title
        updateRedPoint(view, advertise)
        view.setOnClickListener {
            markOpened(context, advertise)
            updateRedPoint(view, advertise)
            WebPageOpener.open(context, resolveUrl(advertise.url))
        }
        return view
    }

    /** A path without a scheme is a page of the game's own server. */
    private fun resolveUrl(url: String?): String? {
        val product = productFactory
        if (url.isNullOrEmpty() || product == null || url.contains("://")) {
            return url
        }
        return product.getUrlConfig().getUrl(url)
    }

    private fun updateRedPoint(view: View, advertise: Advertise) {
        val opened = view.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getBoolean(keyOf(advertise), false)
        view.findViewById<View>(R.id.view_red_point)!!.visibility = if (opened) View.GONE else View.VISIBLE
    }

    private fun markOpened(context: Context, advertise: Advertise) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(keyOf(advertise), true).apply()
    }

    private fun keyOf(advertise: Advertise): String = advertise.advertise_type + ":" + advertise.id

    companion object {
        private const val SLOT_TOOLS = "mine_tools"
        private const val SLOT_SERVICES = "mine_services"
        private const val PREFS = "me_tools_opened"
    }
}
