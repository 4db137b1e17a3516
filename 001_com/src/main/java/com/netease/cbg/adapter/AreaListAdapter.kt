/*
 * Binds a list of CountryItem rows for an area list. Items whose type is "letter" use the indexer
 * layout and are disabled, and every other item uses the list item layout. Both kinds show the
 * item's area text. Each method first offers its call to ThunderUtil, which may return a
 * replacement result instead of running the body.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.CountryItem
import com.netease.cbgbase.adapter.BaseListAdapter

class AreaListAdapter(mContext: Context) : BaseListAdapter<CountryItem>(mContext) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // When thunderHandle is set and ThunderUtil.canDrop accepts the arguments and their
        // classes under id 454, the value from ThunderUtil.drop is returned and the body below
        // never runs.
        if (thunderHandle != null) {
            val clsArr = arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType,
                View::class.java,
                ViewGroup::class.java
            )
            val args = arrayOf<Any?>(position, convertView, parent)
            if (ThunderUtil.canDrop(args, clsArr, this, thunderHandle, false, 454)) {
                return ThunderUtil.drop(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    454
                ) as View
            }
        }
        ThunderUtil.canTrace(454)
        val countryItem = getItem(position)
        // "letter" items are section headers of the area index
        val itemView: View = if (countryItem.type == "letter") {
            // A new view is inflated on every call, whatever convertView holds. Both layouts must
            // contain a TextView with id text1, or the cast below fails.
            LayoutInflater.from(
                mContext
            ).inflate(R.layout.area_indexer, parent, false)
        } else {
            LayoutInflater.from(
                mContext
            ).inflate(R.layout.area_list_item, parent, false)
        }
        (itemView.findViewById<View>(R.id.text1) as TextView).text = countryItem.area
        return itemView
    }

    override fun isEnabled(position: Int): Boolean {
        if (thunderHandle != null) {
            val clsArr =
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            val args = arrayOf<Any?>(position)
            // Same check as in getView, under id 455; a dropped call returns ThunderUtil.drop's
            // Boolean instead of testing the item's type.
            if (ThunderUtil.canDrop(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    455
                )
            ) return (ThunderUtil.drop(
                args,
                clsArr,
                this,
                thunderHandle,
                false,
                455
            ) as Boolean)
        }
        ThunderUtil.canTrace(455)
        val item = getItem(position)
        // Header rows report false, so an AdapterView using this adapter treats them as not
        // clickable or selectable; any other type, including null, is enabled.
        return item.type != "letter"
    }

    companion object {
        // Patch handle that ThunderUtil checks before each method body runs
        @JvmField
        var thunderHandle: Thunder? = null
    }
}
