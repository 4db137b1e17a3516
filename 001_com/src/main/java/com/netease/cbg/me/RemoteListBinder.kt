package com.netease.cbg.me

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.network.CbgAsyncHttpResponseHandler
import com.netease.cbgbase.adapter.AbsListAdapter
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fills a list of the "me" pages from one server call: GET path with params on the game's cgi
 * host, the rows from the array under listKey, each row shown as a title and a sub-title made by
 * rowText. The empty view shows emptyText when the array is empty and the error message on a
 * failed call.
 */
class RemoteListBinder(
    private val context: Context,
    private val listView: ListView,
    private val emptyView: TextView,
    private val rowText: (JSONObject) -> Pair<String, String>,
) {
    private val rows = ArrayList<JSONObject>()
    private val adapter = RowAdapter()
    var onRowClick: ((JSONObject) -> Unit)? = null

    /** When set, shows the rows in place of the title and sub-title rows. */
    var rowAdapter: AbsListAdapter<JSONObject>? = null
        set(value) {
            field = value
            listView.adapter = value ?: adapter
        }

    init {
        listView.adapter = adapter
        listView.emptyView = emptyView
        listView.setOnItemClickListener { _, _, position, _ -> onRowClick?.invoke(rows[position]) }
    }

    fun load(product: ProductFactory?, path: String, params: Map<String, String>, listKey: String, emptyText: String) {
        if (product == null) {
            show(JSONArray(), emptyText)
            return
        }
        product.Http.get(path, HashMap(params), object : CbgAsyncHttpResponseHandler(context) {
            override fun onSuccess(result: JSONObject) {
                show(result.optJSONArray(listKey) ?: JSONArray(), emptyText)
            }
        })
    }

    fun show(array: JSONArray, emptyText: String) {
        rows.clear()
        for (i in 0 until array.length()) {
            array.optJSONObject(i)?.let { rows.add(it) }
        }
        emptyView.text = emptyText
        adapter.notifyDataSetChanged()
        rowAdapter?.run { setDatas(rows); notifyDataSetChanged() }
    }

    private inner class RowAdapter : BaseAdapter() {
        override fun getCount(): Int = rows.size

        override fun getItem(position: Int): Any = rows[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_me_list_row, parent, false)
            val (title, sub) = rowText(rows[position])
            view.findViewById<TextView>(R.id.tv_row_title)?.text = title
            view.findViewById<TextView>(R.id.tv_row_sub)?.text = sub
            return view
        }
    }

    companion object {
        /** Price in fen as yuan text. */
        fun priceText(fen: Long): String = String.format("¥%d.%02d", fen / 100, fen % 100)
    }
}
