/*
 * Builds the home-page advertisement list. Configured home advertises are reduced to one per
 * position, and their "cc", "game_rec" and "auto_topic" counts are sent to the server. Each slot
 * is then filled in position order, either from the reply arrays or from cached normal and
 * game-center advertises, with game recommendations filling slots that come up empty. The result
 * is cut to an even length and handed to the adapter. The view is shown and callback gets true
 * only when that list is non-empty; every other outcome reports false.
 */
package com.netease.cbg.helper

import android.content.Context
import android.os.Bundle
import android.view.View
import com.netease.cbg.common.Product
import com.netease.cbgbase.adapter.DataListAdapter
import com.netease.cbgbase.advertise.Advertise
import com.netease.loginapi.AppGlobal
import com.netease.loginapi.BundleParams
import com.netease.loginapi.CollectionUtil
import com.netease.loginapi.ErrorInfo
import com.netease.loginapi.JsonUtil
import com.netease.loginapi.JsonWrapper
import com.netease.loginapi.ProductAdvertiseManager
import com.netease.loginapi.ResultCallback
import com.netease.xyqcbg.net.CbgHttpRequest
import org.json.JSONArray
import org.json.JSONObject
import java.util.Collections
import java.util.HashMap

/**
 * view is shown or hidden from the outcome of loadAds, and adapter, when present, receives the
 * built list.
 */
class MultiTypeAdvertiseHelper(
    private val mContext: Context,
    val view: View,
    val adapter: DataListAdapter<Advertise?>?,
    private val hasTopStatus: Boolean,
) {

    /**
     * Should be set before loadAds, since results delivered while it is null are dropped.
     */
    var callback: ResultCallback<Boolean>? = null


    /**
     * Falls back to the app-wide config when no product is current; checkNotNull throws
     * IllegalStateException if the chosen config is null.
     */
    private fun getAdConfig() = checkNotNull(if (Product.getCurrent() == null) {
        AppGlobal.getInstance().getAdvertiseConfig()
    } else {
        Product.getCurrent().getAdvertiseConfig()
    })

    /**
     * Sorts the caller's list in place by position. Collections.sort is stable, so distinctBy
     * keeps the earliest entry per position. For example, positions [2, 1, 2] sort to [1, 2, 2]
     * and come out as [1, 2].
     */
    private fun filterAds(list: MutableList<Advertise>): MutableList<Advertise> {
        if (CollectionUtil.isEmpty(list)) return mutableListOf()
        Collections.sort(list) { o1, o2 -> getPosition(o1) - getPosition(o2) }
        // 同一位置只保留排序后的第一个
        return list.distinctBy { getPosition(it) }.toMutableList()
    }

    private fun getPosition(advertise: Advertise) =
        advertise.extraConfig.optInt("position")


    /**
     * Counts only the three server-filled types. For example, types [cc, cc, normal, game_rec]
     * give {"cc":{"count":2},"game_rec":{"count":1}}. With none of them the object stays empty,
     * and loadAds then skips the request.
     */
    private fun buildAdCountJson(list: MutableList<Advertise>):JSONObject{
        val advertiseJson = JSONObject()
        val adCounts = HashMap<String, Int>()
        list.forEach {
            when (it.advertise_type) {
                "cc", "game_rec", "auto_topic" -> {
                    if (!adCounts.containsKey(it.advertise_type)) {
                        adCounts[it.advertise_type] = 1
                    } else {
                        adCounts[it.advertise_type] = adCounts[it.advertise_type]!! + 1
                    }
                }
                else -> {}
            }

        }
        adCounts.forEach {
            val item = JSONObject()
            item.put("count", it.value)

            advertiseJson.put(it.key, item)
        }
        return advertiseJson
    }

    fun loadAds() {
        // The !! throws NullPointerException if the manager returns no list.
        val advertiseList = filterAds(ProductAdvertiseManager.of(Product.getCurrent()).getHomeAdvertises()!!)

        // Nothing is configured, so the request is skipped and no view or adapter change is made.
        if (CollectionUtil.isEmpty(advertiseList)) {
            callback?.onResult(false)
            return
        }
        val advertiseJson = buildAdCountJson(advertiseList)

        val params = Bundle()
        params.putString("req_paras", advertiseJson.toString())

        // Reply arrays keyed by type, shared by buildAdList and addGameRec. Both consume objects
        // from the front, so each object is used once.
        val adData = HashMap<String, JSONArray>()

        object : CbgHttpRequest(mContext, false) {

            private fun buildAdList(data: JSONObject): MutableList<Advertise> {
                addArray(data, "cc")
                addArray(data, "game_rec")
                addArray(data, "auto_topic")

                val dataList = mutableListOf<Advertise>()

                // Each configured slot, in position order, adds at most one advertise. Slots with
                // a null or unlisted type add nothing.
                advertiseList.forEach outer@{ item ->
                    val type = item.advertise_type ?: return@outer
                    when (type) {
                        "cc", "game_rec", "auto_topic" -> {
                            val jsonArray = adData[type]
                            if (JsonUtil.isEmptyArray(jsonArray)) {
                                addGameRec(dataList)
                                return@outer
                            }
                            val obj = jsonArray?.optJSONObject(0)
                            if (JsonUtil.isEmptyObject(obj)) {
                                addGameRec(dataList)
                                return@outer
                            }
                            val advertise = Advertise()
                            advertise.extraConfig = JsonWrapper(obj)//固定取数组中的第一个对象
                            advertise.advertise_type = item.advertise_type
                            // Dropping the used object lets the next slot of the same type take
                            // the following one.
                            jsonArray?.remove(0)//移除已取用的对象
                            dataList.add(advertise)
                        }
                        "normal" -> {
                            val catchGoodslist= getAdConfig().getNormalAdvertises()
                            catchGoodslist.forEach {
                                // Matches a cached advertise whose id equals the slot's
                                // releated_ad_id. The type is set on the cached object itself
                                // before it is added.
                                if (it.id.toInt() == item.extraConfig.optInt("releated_ad_id")
                                ) {
                                    it.advertise_type = "normal"
                                    dataList.add(it)
                                    return@outer
                                }
                            }
                            addGameRec(dataList)
                        }
                        "game_center"->{
                            val catchGoodslist= getAdConfig().getGameCenterAdvertises()
                            catchGoodslist.forEach {
                                if (it.id.toInt() == item.extraConfig.optInt("releated_ad_id")
                                ) {
                                    it.advertise_type = "game_center"
                                    dataList.add(it)
                                    return@outer
                                }
                            }
                            addGameRec(dataList)
                        }
                    }
                }
                // For example, five filled slots become four; after this the list length is always
                // even.
                if (dataList.size % 2 != 0) {
                    //广告位总数必须是双数
                    dataList.removeAt(dataList.size - 1)
                }

                return dataList
            }

            // Adds nothing when game_rec is missing or used up, so that slot is simply skipped.
            private fun addGameRec(dataList: MutableList<Advertise>) {
                //组数不足,需要游戏推荐填充
                val recRecords = adData["game_rec"]
                if (JsonUtil.isEmptyArray(recRecords)) return
                val recItem = recRecords?.optJSONObject(0)
                if (JsonUtil.isEmptyObject(recItem)) return
                val advertise = Advertise()
                advertise.extraConfig = JsonWrapper(recItem)//固定取数组中的第一个对象
                advertise.advertise_type = "game_rec"
                recRecords?.remove(0)//移除已取用的对象
                dataList.add(advertise)
            }

            private fun addArray(data: JSONObject, key: String) {
                if (data.has(key)) {
                    // checkNotNull throws if the key holds a non-array value. In onSuccess that
                    // exception is caught and reported as false.
                    adData[key] = checkNotNull(data.optJSONArray(key))
                }
            }

            fun handleAdData(adData: JSONObject) {
                val dataList = buildAdList(adData)

                // The list is already even after buildAdList, so this is true exactly when the
                // list is non-empty.
                val showCarousel = !CollectionUtil.isEmpty(dataList) && dataList.size % 2 == 0

                view.visibility = if (showCarousel) View.VISIBLE else View.GONE
                adapter?.setDatas(dataList)
                adapter?.notifyDataSetChanged()
                callback?.onResult(showCarousel)
            }

            override fun onError(errorInfo: ErrorInfo) {
                callback?.onResult(false)
            }

            override fun onSuccess(result: JSONObject) {
                try {
                    // A missing "ad_data", or any exception while building or applying the list,
                    // is reported as false.
                    handleAdData(checkNotNull(result.optJSONObject("ad_data")))
                } catch (e: Exception) {
                    callback?.onResult(false)
                }
            }

        }.run {
            // No server-filled types were counted, so the list is built at once from the cached
            // advertises on the calling thread, without a request.
            if (advertiseJson.length() == 0) {
                this.handleAdData(JSONObject())
            } else {
                AppGlobal.getInstance().httpClient
                    .request("auto_topic/front_page_ad_data", BundleParams.toParams(params), this)
            }
        }
    }
}
