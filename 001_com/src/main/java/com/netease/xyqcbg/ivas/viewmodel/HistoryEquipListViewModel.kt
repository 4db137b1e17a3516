/*
 * Loads one page of historical equipment listings for a view. requestListData merges the
 * advanced-search params, the selected server's args, the search type and fixed paging values into
 * one Bundle. It then calls IvasApi from a coroutine in viewModelScope, so the request is
 * cancelled when the ViewModel is cleared. Only a non-null JSON response is published to
 * historyEquipListLiveData, which is what observers react to.
 */
package com.netease.xyqcbg.ivas.viewmodel

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.http.cbgapi.IvasApi
import com.netease.cbg.util.CbgAppUtil
import com.netease.cbgbase.utils.BundleUtils
import com.netease.xyqcbg.model.ServerTypeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class HistoryEquipListViewModel : ViewModel() {

    /**
     * Created on first access; it holds only the last successful response.
     */
    val historyEquipListLiveData: MutableLiveData<JSONObject> by lazy {
        MutableLiveData<JSONObject>()
    }

    /**
     * Builds the server parameters for the advanced-filter scene as a Bundle.
     */
    internal fun getServerArgs(productFactory: ProductFactory, selectServerTypeInfo: ServerTypeInfo?): Bundle {
        return BundleUtils.toBundle(
            selectServerTypeInfo?.getServerArgs(
                ServerTypeInfo.ServerScene.ADVANCED_FILTER,
                productFactory
            )
        )
    }

    fun requestListData(
        productFactory: ProductFactory,
        searchType: String,
        page: Int,
        advanceSearchParams: Bundle?,
        selectServerTypeInfo: ServerTypeInfo?
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            // Bundle keys written later replace earlier ones. Server args override clashing
            // advanced params, and the fixed values below override both.
            val params = Bundle().apply {
                putString("list_item_v", "v1")
                advanceSearchParams?.let {
                    putAll(it)
                }
                // 高级筛选参数中没有服务器参数时，补上所选服务器的参数
                if (advanceSearchParams == null || !ServerTypeInfo.containServerArgs(advanceSearchParams)) {
                    // Server args are also added when there are no advanced params.
                    selectServerTypeInfo?.let { info ->
                        putAll(getServerArgs(productFactory, info))
                    }
                }
                // An empty search type is left out rather than sent as an empty value.
                if (TextUtils.isEmpty(searchType).not()) {
                    putString("search_type", searchType)
                }
                putInt("show_headline", 1)
                putInt("is_on_sale", 0)
                // Page size is fixed at 15, so page 3 asks for items 31 to 45.
                putInt("count", 15)
                putInt("page", page)
            }
            val res = IvasApi.fetchHistoryEquipList(productFactory, CbgAppUtil.bundleToMap(params))
            // A null response is ignored, so the list shown earlier stays in place.
            if (res != null) {
                historyEquipListLiveData.value = res
            }
        }
    }
}
