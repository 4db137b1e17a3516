/*
 * Loads Kind entries from the product's app_kind_data2.json, keeps only entries that have
 * children, and answers through callbacks with either a copy of the list or the parent id of a
 * child kind. Construction calls reload, so the list is filled before the object is handed out.
 * reload resolves the file, parseJson replaces the list and sets isLoaded, and then the callback's
 * onResult runs. The two async getters reload first and pass adapter callbacks that read the fresh
 * list. In most methods, when the thunder field is set and ThunderUtil.canDrop accepts the call,
 * ThunderUtil.drop or dropVoid supplies the result and the rest is skipped.
 */
package com.netease.cbg.config

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.ResultCallback
import com.netease.cbg.common.ResultCallback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Kind
import com.netease.cbgbase.utils.CollectionUtil
import com.netease.cbgbase.utils.JsonUtils

class KindConfig2(private val productFactory: ProductFactory) : BaseJsonConfig(true) {
    private val kinds = mutableListOf<Kind>()

    init {
        reload(null)
    }

    /**
     * Returns a new ArrayList of the current kinds, so callers can change the returned list
     * without touching the stored one.
     */
    private fun copyKinds(): List<Kind> {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 637)) {
            return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 637) as List<Kind>
        }
        ThunderUtil.canTrace(637)
        return ArrayList(this.kinds)
    }

    /**
     * Searches only the children of the stored top-level kinds, not the top-level kinds
     * themselves. A match returns its parent_kindid, or its own kindid when parent_kindid is 0. No
     * match, or a kindId of 0 or less, returns 0. Example: a child with kindid 12 and
     * parent_kindid 3 gives 3; with parent_kindid 0 it gives 12.
     */
    private fun findParentKindId(kindId: Int): Int {
        if (thunder != null) {
            val clsArr: Array<Class<*>?> = arrayOfNulls(1)
            clsArr[0] = java.lang.Integer.TYPE
            if (ThunderUtil.canDrop(arrayOf<Any?>(Integer.valueOf(kindId)), clsArr, this, thunder, false, 638)) {
                return (ThunderUtil.drop(arrayOf<Any?>(Integer.valueOf(kindId)), clsArr, this, thunder, false, 638) as Int)
            }
        }
        ThunderUtil.canTrace(638)
        if (kindId <= 0) {
            return 0
        }
        val size = this.kinds.size
        for (i in 0..<size) {
            val childs = this.kinds[i].childs
            if (childs != null) {
                val childCount = childs.size
                for (j in 0..<childCount) {
                    val kind = this.kinds[i].childs[j]
                    val kindid = kind.kindid
                    if (kindid == kindId) {
                        val parentKindid = kind.parent_kindid
                        if (parentKindid != 0) {
                            return parentKindid
                        }
                        return kindid
                    }
                }
            }
        }
        return 0
    }

    /**
     * Re-reads the file on every call. The callback, when given, only ever receives true, and it
     * is not reached if parsing throws.
     */
    override fun reload(callback: ResultCallback2<Boolean>?) {
        if (thunder != null) {
            val clsArr: Array<Class<*>?> = arrayOfNulls(1)
            clsArr[0] = ResultCallback2::class.java
            if (ThunderUtil.canDrop(arrayOf<Any?>(callback), clsArr, this, thunder, false, 635)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(callback), clsArr, this, thunder, false, 635)
                return
            }
        }
        ThunderUtil.canTrace(635)
        this.parseJson(this.resolveFile(productFactory, "app_kind_data2.json"))
        callback?.onResult(java.lang.Boolean.valueOf(true))
    }

    public override fun parseJson(url: String?) {
        if (thunder != null) {
            val clsArr: Array<Class<*>?> = arrayOfNulls(1)
            clsArr[0] = java.lang.String::class.java
            if (ThunderUtil.canDrop(arrayOf<Any?>(url), clsArr, this, thunder, false, 636)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(url), clsArr, this, thunder, false, 636)
                return
            }
        }
        ThunderUtil.canTrace(636)
        // The jsonArray available after super.parseJson is turned back into text and parsed as an
        // array of Kind.
        super.parseJson(url)
        // only kinds that have children are kept
        val list = CollectionUtil.filter(JsonUtils.parseList(
            this.jsonArray.toString(),
            Array<Kind>::class.java
        ), { kind2: Kind ->
            hasChildren(kind2)
        })
        // Clearing, refilling and setting isLoaded happen inside one block locked on the kinds
        // list.
        synchronized(this.kinds) {
            this.kinds.clear()
            this.kinds.addAll(list)
            this.isLoaded = true
        }
    }

    /**
     * Reloads the file, then KindLoadCallback hands a copy of the list to callback; with the
     * reload shown here this happens before the method returns. A null callback only reloads.
     */
    fun getKindsAsync(callback: ResultCallback<List<Kind>?>?) {
        if (thunder != null) {
            val clsArr: Array<Class<*>?> = arrayOfNulls(1)
            clsArr[0] = ResultCallback::class.java
            if (ThunderUtil.canDrop(arrayOf<Any?>(callback), clsArr, this, thunder, false, 639)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(callback), clsArr, this, thunder, false, 639)
                return
            }
        }
        ThunderUtil.canTrace(639)
        reload(KindLoadCallback(callback, this))
    }

    /**
     * Reloads the file, then KindIndexCallback looks up kindId with findParentKindId and passes
     * the id to callback2.
     */
    fun getParentKindIdAsync(kindId: Int, callback2: ResultCallback<Int>) {
        if (thunder != null) {
            val clsArr: Array<Class<*>?> = arrayOfNulls(2)
            clsArr[0] = java.lang.Integer.TYPE
            clsArr[1] = ResultCallback::class.java
            if (ThunderUtil.canDrop(arrayOf<Any?>(Integer.valueOf(kindId), callback2), clsArr, this, thunder, false, 640)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(Integer.valueOf(kindId), callback2), clsArr, this, thunder, false, 640)
                return
            }
        }
        ThunderUtil.canTrace(640)
        reload(KindIndexCallback(callback2, this, kindId))
    }

    /**
     * Adapts reload's Boolean result to a ResultCallback: true gives (true, copy of the kinds) and
     * false gives (false, null). A null callback is ignored.
     */
    class KindLoadCallback(callback: ResultCallback<List<Kind>?>?, config: KindConfig2) :
        ResultCallback2<Boolean> {
        private val callback: ResultCallback<List<Kind>?>?
        private val config: KindConfig2

        init {
            this.callback = callback
            this.config = config
        }


        fun onLoaded(result: Boolean) {
            if (thunder != null) {
                val clsArr: Array<Class<*>?> = arrayOfNulls(1)
                clsArr[0] = java.lang.Boolean.TYPE
                if (ThunderUtil.canDrop(arrayOf<Any?>(java.lang.Boolean.valueOf(result)), clsArr, this, thunder, false, 642)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(java.lang.Boolean.valueOf(result)), clsArr, this, thunder, false, 642)
                    return
                }
            }
            ThunderUtil.canTrace(642)
            if (result) {
                this.callback?.onCallback(true, this.config.copyKinds())
            } else {
                this.callback?.onCallback(false, null)
            }
        }

        override fun onResult(result: Boolean) {
            onLoaded(result)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Same adapter for a parent id: true gives (true, findParentKindId(kindId)) and false gives
     * (false, 0).
     */
    class KindIndexCallback(
        private val callback: ResultCallback<Int>?,
        private val config: KindConfig2,
        private val kindId: Int
    ) :
        ResultCallback2<Boolean> {

        fun onLoaded(result: Boolean) {
            if (thunder != null) {
                val clsArr: Array<Class<*>?> = arrayOfNulls(1)
                clsArr[0] = java.lang.Boolean.TYPE
                if (ThunderUtil.canDrop(arrayOf<Any?>(java.lang.Boolean.valueOf(result)), clsArr, this, thunder, false, 643)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(java.lang.Boolean.valueOf(result)), clsArr, this, thunder, false, 643)
                    return
                }
            }
            ThunderUtil.canTrace(643)
            if (result) {
                this.callback?.onCallback(true, this.config.findParentKindId(this.kindId))
            } else {
                this.callback?.onCallback(false, 0)
            }
        }

        override fun onResult(result: Boolean) {
            onLoaded(result)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Filter used by parseJson: a kind is kept only when childs is non-null and non-empty.
         */
        private fun hasChildren(kind: Kind): Boolean {
            if (thunder != null) {
                val clsArr: Array<Class<*>?> = arrayOfNulls(1)
                clsArr[0] = com.netease.cbg.models.Kind::class.java
                if (ThunderUtil.canDrop(arrayOf<Any?>(kind), clsArr, null, thunder, true, 641)) {
                    return ThunderUtil.drop(arrayOf<Any?>(kind), clsArr, null, thunder, true, 641) as Boolean
                }
            }
            ThunderUtil.canTrace(641)
            return kind.childs != null && kind.childs.size > 0
        }
    }
}
