package com.netease.cbg.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.netease.cbg.R
import com.netease.cbg.activities.AreaServerSelectActivity
import com.netease.cbg.models.Server

/**
 * One area's page of the server picker (AreaServerSelectActivity): its servers as labels in a
 * grid, those in the selected list marked. The selected list is the activity's own list for the
 * area, changed here in place.
 *
 * Select type 1 confirms the tapped server at once (confirmServerSelection). Select type 2
 * toggles it: the area's select-all item (serverid 0) selects it first and all the area's servers
 * after it (the activity's result reads them so); dropping the item drops them, and dropping or
 * choosing one server drops the item. The activity hears of every change (onServerSelectChanged,
 * event = servers now selected).
 */
class ServerFragment : Fragment() {

    private var servers: ArrayList<Server>? = null
    private var selectedServers: ArrayList<Server>? = null
    private var selectType = 1
    private var selectionPolicy: AreaServerSelectActivity.SelectionPolicy? = null
    private var serverSelectListener: AreaServerSelectActivity.ServerSelectListener? = null
    private var needRefresh = false
    private var adapter: ServerAdapter? = null

    fun setServers(servers: ArrayList<Server>?) {
        this.servers = servers
        needRefresh = true
    }

    fun getServers(): ArrayList<Server>? = servers

    fun setSelectedServers(selectedServers: ArrayList<Server>?) {
        this.selectedServers = selectedServers
        needRefresh = true
    }

    fun getSelectedServers(): ArrayList<Server>? = selectedServers

    fun setSelectType(selectType: Int) {
        this.selectType = selectType
    }

    fun setSelectionPolicy(selectionPolicy: AreaServerSelectActivity.SelectionPolicy?) {
        this.selectionPolicy = selectionPolicy
    }

    fun setServerSelectListener(listener: AreaServerSelectActivity.ServerSelectListener?) {
        this.serverSelectListener = listener
    }

    /** The page is redrawn the next time it is shown (or now, by refresh()). */
    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }

    fun refresh() {
        needRefresh = false
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val grid = GridView(inflater.context)
        grid.numColumns = COLUMNS
        grid.stretchMode = GridView.STRETCH_COLUMN_WIDTH
        val padding = (12 * resources.displayMetrics.density).toInt()
        grid.setPadding(padding, padding, padding, padding)
        grid.clipToPadding = false
        val serverAdapter = ServerAdapter(inflater)
        adapter = serverAdapter
        grid.adapter = serverAdapter
        grid.setOnItemClickListener { _, view, position, _ ->
            val server = servers?.getOrNull(position) ?: return@setOnItemClickListener
            onServerClick(view, server)
        }
        needRefresh = false
        return grid
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    private fun isSelected(server: Server): Boolean = selectedServers?.contains(server) == true

    private fun onServerClick(view: View, server: Server) {
        val activity = activity as? AreaServerSelectActivity ?: return
        if (selectType != 2) {
            selectionPolicy?.checkServer(server)
            activity.confirmServerSelection(server)
            return
        }
        val selected = selectedServers ?: return
        val nowSelected: Boolean
        if (isSelected(server)) {
            selected.removeAll { it == server || it.areaid == server.areaid && (it.serverid == 0 || server.serverid == 0) }
            nowSelected = false
        } else {
            // A policy may reset every selection first (choosing the whole server).
            selectionPolicy?.checkServer(server)
            if (server.serverid == 0) {
                selected.removeAll { it.areaid == server.areaid }
                selected.add(server)
                servers?.filterTo(selected) { it.serverid != 0 && !selected.contains(it) }
            } else {
                selected.removeAll { it.serverid == 0 && it.areaid == server.areaid }
            }
            if (!selected.contains(server)) {
                selected.add(server)
            }
            nowSelected = true
        }
        refresh()
        activity.onServerSelectChanged(server, nowSelected, selected.size)
    }

    private inner class ServerAdapter(private val inflater: LayoutInflater) : BaseAdapter() {

        override fun getCount(): Int = servers?.size ?: 0

        override fun getItem(position: Int): Server? = servers?.getOrNull(position)

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val label = (convertView as? TextView)
                ?: inflater.inflate(R.layout.item_area_list_content_new, parent, false) as TextView
            val server = getItem(position)
            label.text = server?.server_name ?: ""
            label.isSelected = server != null && isSelected(server)
            return label
        }
    }

    companion object {
        private const val COLUMNS = 3

        @JvmStatic
        fun newInstance(): ServerFragment = ServerFragment()
    }
}
