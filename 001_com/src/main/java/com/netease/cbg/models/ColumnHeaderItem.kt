/*
 * Shows a header for a headline column, with an icon, a title, a description and an optional
 * empty-state placeholder. onCreateView inflates layout_column_header, and initView stores the
 * header's subviews in fields. setData and setEmptyViewVisible only record state, and onBindData
 * later copies that state into the stored views. Nothing appears until setData has been called
 * before a bind. Each method first offers the call to ThunderUtil; when the static thunder takes
 * it, that result replaces the method's own body.
 */
package com.netease.cbg.models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.netease.cbg.R
import com.netease.cbg.headline.library.model.Headline
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.net.ImageHelper

import v7.BaseViewItem

class ColumnHeaderItem : BaseViewItem() {

    companion object {
        // Patch hook: when set, ThunderUtil may take over the calls below
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Holds the parent passed to onCreateView, not the inflated header view.
     */
    var rootView: View? = null
    private var mContext: Context? = null

    private var mKindInfo: Headline.KindInfo? = null
    private var mViewColumnInfo: View? = null
    private var mIvColumnIcon: ImageView? = null
    private var mTvColumnTitle: TextView? = null
    private var mTvColumnDesc: TextView? = null

    /**
     * Read only inside onBindData, so a change shows up only at the next bind.
     */
    var mEmptyViewVisible = false
    private var mViewEmpty: View? = null

    override fun onCreateView(parent: ViewGroup?): View {
        // When the hook takes this call, its return value is cast to View and used as the item
        // view, and initView is skipped.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(parent), arrayOf<Class<*>>(ViewGroup::class.java), this, thunder, false, 14205)) {
            return ThunderUtil.drop(arrayOf<Any?>(parent), arrayOf<Class<*>>(ViewGroup::class.java), this, thunder, false, 14205) as View
        }

        mContext = parent?.context
        rootView = parent
        // attachToRoot is false, so the parent supplies only layout params and the caller must add
        // the returned view.
        val v = LayoutInflater.from(mContext).inflate(R.layout.layout_column_header, parent, false)
        // Must run before onBindData, or the view fields stay null and every ?. call during
        // binding does nothing.
        initView(v)
        return v
    }

    override fun onBindData(itemView: View?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(itemView), arrayOf<Class<*>>(View::class.java), this, thunder, false, 14208)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(itemView), arrayOf<Class<*>>(View::class.java), this, thunder, false, 14208)
        } else if (mKindInfo == null) {
        } else {
            mViewColumnInfo?.visibility = View.VISIBLE
            val imageLoader = ImageHelper.getInstance()
            imageLoader.loadImage(mIvColumnIcon, mKindInfo?.kind_image)
            mTvColumnTitle?.text = mKindInfo?.kind_name
            mTvColumnDesc?.text = mKindInfo?.kind_desc
            // GONE rather than INVISIBLE, so the placeholder takes no space when the flag is
            // false.
            mViewEmpty?.visibility = if (mEmptyViewVisible) View.VISIBLE else View.GONE
        }
    }

    fun setData(kindInfo: Headline.KindInfo) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(kindInfo), arrayOf<Class<*>>(Headline.KindInfo::class.java), this, thunder, false, 14207)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(kindInfo), arrayOf<Class<*>>(Headline.KindInfo::class.java), this, thunder, false, 14207)
        } else {
            // Only stored here; the views change at the next onBindData.
            mKindInfo = kindInfo
        }
    }

    fun setEmptyViewVisible(visible: Boolean) {
        mEmptyViewVisible = visible
    }

    fun initView(view: View) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, thunder, false, 14206)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, thunder, false, 14206)
        } else {
            mViewColumnInfo = view.findViewById(R.id.ll_title_layout)
            // The layout must hold these ids as an ImageView and TextViews; a missing id or
            // another view type makes these casts throw.
            mIvColumnIcon = view.findViewById<View>(R.id.iv_column_icon) as ImageView
            mTvColumnTitle = view.findViewById<View>(R.id.tv_column_title) as TextView
            mTvColumnDesc = view.findViewById<View>(R.id.tv_column_desc) as TextView
            mViewEmpty = view.findViewById(R.id.view_empty_placeholder)
        }
    }
}
