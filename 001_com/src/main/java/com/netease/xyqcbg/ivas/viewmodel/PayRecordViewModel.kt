/*
 * Holds the latest pay-record list as a JSONObject in LiveData and refreshes it on request.
 * requestListData fetches the list through IvasApi and writes it into the LiveData, and the UI
 * observes recordListLiveData. Every read of the LiveData, including the write inside the
 * coroutine, goes through the thunder-aware getter.
 */
package com.netease.xyqcbg.ivas.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.http.cbgapi.IvasApi
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.HashMap

class PayRecordViewModel : ViewModel() {
    companion object {
        // Patch hook; when set, calls may be redirected through ThunderUtil
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Created lazily on first access, so the same MutableLiveData instance is returned for the
     * life of this ViewModel.
     */
    private val recordListLiveDataDelegate by lazy { MutableLiveData<JSONObject>() }
    @Suppress("UNCHECKED_CAST")
    val recordListLiveData: MutableLiveData<JSONObject>
        get() {
            // When thunder is set and canDrop agrees, the object returned by drop is used in place
            // of the delegate.
            return if(thunder != null) {
                val args = arrayOf<Any?>(
                    
                )
                if (ThunderUtil.canDrop(args, null, this, thunder!!, false, 18480)) {
                    ThunderUtil.drop(args, null, this, thunder!!, false, 18480) as MutableLiveData<JSONObject>
                } else {
                    recordListLiveDataDelegate
                }
            } else {
                recordListLiveDataDelegate
            }
        }

    fun requestListData(
        productFactory: ProductFactory, params: HashMap<String, String>
    ) {
        if (thunder != null) {
            val argsType = arrayOf<Class<*>>(
                ProductFactory::class.java, HashMap::class.java
            )
            val args = arrayOf<Any?>(
                productFactory, params
            )
            if (ThunderUtil.canDrop(args, argsType, this, thunder!!, false, 18481)) {
               ThunderUtil.dropVoid(args, argsType, this, thunder!!, false, 18481)
               return
            }
        }
        // viewModelScope cancels this request when the ViewModel is cleared. Running on Main lets
        // the result be assigned with value, which LiveData only allows on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            val recordList = IvasApi.getRecordList<JSONObject>(
                productFactory, params
            )
            // A null result leaves the previous list in place, so observers get no update when a
            // request fails.
            recordList?.let { recordListLiveData.value = recordList }
        }
    }

}
