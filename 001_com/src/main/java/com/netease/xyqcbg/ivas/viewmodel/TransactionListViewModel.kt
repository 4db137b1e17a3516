/*
 * Loads one page of transaction listings for either on-sale or sold items and publishes it as a
 * JSONObject through LiveData. requestListData builds a Bundle of query parameters by merging
 * fixed keys, the caller's advanced-search params and, if needed, server arguments from
 * getServerArgs. It then turns the Bundle into a map and calls IvasApi. The nested factory is
 * needed because this ViewModel takes isOnSale in its constructor.
 */
package com.netease.xyqcbg.ivas.viewmodel

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.http.cbgapi.IvasApi
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.CbgAppUtil
import com.netease.cbgbase.utils.BundleUtil
import com.netease.xyqcbg.model.ServerTypeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * isOnSale is fixed for the life of the instance and becomes the is_on_sale query value.
 */
class TransactionListViewModel(private val isOnSale: Boolean) : ViewModel() {
    companion object {
        // Patch hook; when set, calls may be redirected through ThunderUtil
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Lazily created, and returned by the getter unless thunder redirects the read.
     */
    private val listLiveDataDelegate by lazy { MutableLiveData<JSONObject>() }
    @Suppress("UNCHECKED_CAST")
    val listLiveData: MutableLiveData<JSONObject>
        get() {
            return if(thunder != null) {
                val args = arrayOf<Any?>(
                    
                )
                if (ThunderUtil.canDrop(args, null, this, thunder!!, false, 18486)) {
                    ThunderUtil.drop(args, null, this, thunder!!, false, 18486) as MutableLiveData<JSONObject>
                } else {
                    listLiveDataDelegate
                }
            } else {
                listLiveDataDelegate
            }
        }

    /**
     * Returns the server-selection query arguments for the advanced-filter scene, as a Bundle
     * ready to merge into the request.
     */
    internal fun getServerArgs(
        productFactory: ProductFactory, selectServerTypeInfo: ServerTypeInfo?
    ): Bundle {
        if(thunder != null) {
            val argsType = arrayOf<Class<*>>(
                ProductFactory::class.java, ServerTypeInfo::class.java
            )
            val args = arrayOf<Any?>(
                productFactory, selectServerTypeInfo
            )
            if (ThunderUtil.canDrop(args, argsType, this, thunder!!, false, 18488)) {
                ThunderUtil.drop(args,argsType,this,thunder!!,false,18488).let { return it as Bundle
                }
            }
        }
        // A null selectServerTypeInfo gives null here, which BundleUtil.nonNull has to turn into a
        // Bundle to match the non-null return type.
        return BundleUtil.nonNull(selectServerTypeInfo?.getServerArgs(ServerTypeInfo.ServerScene.ADVANCED_FILTER, productFactory))
    }

    fun requestListData(
        productFactory: ProductFactory,
        searchType: String,
        page: Int,
        advanceSearchParams: Bundle?,
        selectServerTypeInfo: ServerTypeInfo?
    ) {
        if (thunder != null) {
            val argsType = arrayOf<Class<*>>(
                ProductFactory::class.java, String::class.java, Int::class.java,
                Bundle::class.java, ServerTypeInfo::class.java
            )
            val args = arrayOf<Any?>(
                productFactory, searchType, page, advanceSearchParams, selectServerTypeInfo
            )
            if (ThunderUtil.canDrop(args, argsType, this, thunder!!, false, 18487)) {
                ThunderUtil.dropVoid(args, argsType, this, thunder!!, false, 18487)
                return
            }
        }
        viewModelScope.launch(Dispatchers.Main) {
            val params = Bundle()
            // This key is set first, so advanceSearchParams can overwrite it, because putAll
            // replaces existing keys.
            params.putString("list_item_v", "v1")
            advanceSearchParams?.let {
                params.putAll(advanceSearchParams)
            }
            // Server arguments are added only when the advanced params carry none and a server
            // type is selected, so a server chosen in advanced search wins.
            if (!ServerTypeInfo.containServerArgs(advanceSearchParams)
                && selectServerTypeInfo != null
            ) {
                params.putAll(getServerArgs(productFactory, selectServerTypeInfo))
            }
            // An empty searchType leaves any search_type from the advanced params untouched.
            if (!TextUtils.isEmpty(searchType)) {
                params.putString("search_type", searchType)
            }
            // These keys are written last, so they override the same keys from advanced params.
            // For example, page 2 off sale sends show_headline=1, is_on_sale=0, count=15, page=2.
            params.putInt("show_headline", 1)
            params.putInt("is_on_sale", if (isOnSale) 1 else 0)
            params.putInt("count", 15)
            params.putInt("page", page)
            val searchMap = CbgAppUtil.bundleToMap(params)
            val transactionList = IvasApi.getTransactionList<JSONObject>(
                productFactory, searchMap
            )
            // A failed request returns null and leaves the current list unchanged.
            transactionList?.let { listLiveData.value = transactionList }
        }
    }

    /**
     * Carries isOnSale into each ViewModel it creates, which the default no-argument construction
     * could not do.
     */
    class ViewModeFactory(private val isOnSale: Boolean) : ViewModelProvider.Factory {
        companion object {
            // Patch hook; when set, calls may be redirected through ThunderUtil
            @JvmField
            var thunder: Thunder? = null
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if(thunder != null) {
                val argsType = arrayOf<Class<*>>(
                    Class::class.java
                )
                val args = arrayOf<Any?>(
                    modelClass
                )
                if (ThunderUtil.canDrop(args, argsType, this, thunder!!, false, 18492)) {
                    ThunderUtil.drop(args, argsType, this, thunder!!, false,  18492).let { return it as T
                    }
                }
            }
            // It builds a TransactionListViewModel whatever modelClass asks for. The cast to T is
            // unchecked, so callers must request this class.
            return TransactionListViewModel(isOnSale) as T
        }

    }
}
