/*
 * Builds the multi-type RecyclerView adapter used for equip lists, with extra setup for each
 * binder before it binds. Instances come only from Factory.create, which attaches the activity
 * before returning. On each bind, the view binder for the row's type is looked up in typePool and
 * given the adapter's scanAction and keyword before the base class binds the row. Each method
 * first checks its static thunder hook. When the hook is set and ThunderUtil.canDrop accepts the
 * call, ThunderUtil handles the call and the body is skipped.
 */
package com.netease.cbg.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder
import com.netease.xyqcbg.statis.action.ScanAction
import scanaction.ScanActionAware

/**
 * The constructor is private, so the companion's factory is the only way to get an instance with
 * its activity attached.
 */
class EquipCbgMultiTypeAdapter private constructor() : CbgMultiTypeAdapter() {

    /**
     * Nothing shown assigns keyword, so it stays null and binders receive an empty string.
     */
    private var keyword: String? = null
    private var scanAction: ScanAction? = null

    fun setScanAction(scanAction: ScanAction?) {
        this.scanAction = scanAction
    }

    /**
     * The binder for a view type is shared by every row of that type, so scanAction and keyword
     * are pushed onto it on every bind, just before super.onBindViewHolder runs.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        if(thunder != null){
            val paramTypes = arrayOf<Class<*>?>(
                RecyclerView.ViewHolder::class.java,
                Int::class.javaPrimitiveType
            )
            if(ThunderUtil.canDrop(arrayOf<Any?>(viewHolder, pos), paramTypes, this, thunder, false,
                    465
                )){
                ThunderUtil.dropVoid(arrayOf<Any?>(viewHolder, pos), paramTypes, this, thunder,
                    false, 465
                )
                return
            }
        }
        ThunderUtil.canTrace(465)
        // The unchecked casts let the shared binder accept this adapter's ViewHolder type, and a
        // binder may match both checks and get both values.
        typePool.getItemViewBinder(getItemViewType(pos)).let {viewBinder->
            if(viewBinder is ScanActionAware<*>){
                (viewBinder as ScanActionAware<RecyclerView.ViewHolder>).setScanAction(this.scanAction)
            }
            if(viewBinder is BaseItemViewBinder<*,*>){
                (viewBinder as BaseItemViewBinder<Any,RecyclerView.ViewHolder>).setKeyword(keyword?:"")
            }
        }
        super.onBindViewHolder(viewHolder, pos)
    }

    companion object {
        /**
         * While this static hook is null, onBindViewHolder always runs its own body.
         */
        @JvmField
        var thunder: Thunder?=null

        val factory = Factory()
    }

    class Factory {

        companion object {
            @JvmField
            var thunder: Thunder?=null
        }
        /**
         * Returns the hook's result when it takes the call; otherwise it builds a new adapter and
         * calls attachActivity on it before any row is bound.
         */
        fun create(activity: AppCompatActivity): EquipCbgMultiTypeAdapter {
            if(thunder != null){
                val paramTypes = arrayOf<Class<*>?>(
                    AppCompatActivity::class.java
                )
                if(ThunderUtil.canDrop(arrayOf<Any?>(activity), paramTypes, this, thunder, false, 466)){
                    return ThunderUtil.drop(arrayOf<Any?>(activity), paramTypes, this, thunder, false,
                        466) as EquipCbgMultiTypeAdapter
                }
            }
            ThunderUtil.canTrace(466)
            return EquipCbgMultiTypeAdapter().apply {
                attachActivity(activity)
            }
        }
    }

}
