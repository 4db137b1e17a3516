/*
 * Keeps one lazily created LiveData holding a JSON record list and fills it from
 * IvasApi.fetchUsedRecordList. Each public method and the lazy initializer first checks a
 * companion Thunder. When that Thunder is non-null and ThunderUtil.canDrop accepts the call, the
 * ThunderUtil.drop result is used and the normal body is skipped. Observers get the LiveData from
 * getRecordListLiveData, and requestListData writes results into that same instance.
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

class UsedRecordViewModel : ViewModel() {

    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var recordListLiveDataThunder: Thunder? = null
    }

    fun getRecordListLiveData(): MutableLiveData<JSONObject> {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls<Any>(0),
                null,
                this,
                thunder,
                false,
                18494
            )
        ) {
            return ThunderUtil.drop(
                arrayOfNulls<Any>(0),
                null,
                this,
                thunder,
                false,
                18494
            ) as MutableLiveData<JSONObject>
        }
        // The delegate builds the LiveData on first access, so later calls return the same object.
        return recordListLiveDataDelegate.value
    }

    /**
     * 请求记录列表数据，结果非空时写入 LiveData
     */
    fun requestListData(productFactory: ProductFactory, params: HashMap<String, String>) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(productFactory, params),
                arrayOf(
                    ProductFactory::class.java,
                    HashMap::class.java
                ),
                this,
                thunder,
                false,
                18495
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(productFactory, params),
                arrayOf(
                    ProductFactory::class.java,
                    HashMap::class.java
                ),
                this,
                thunder,
                false,
                18495
            )
            return
        }
        // The Main dispatcher lets the LiveData value setter run on the main thread.
        // viewModelScope cancels the request when the ViewModel is cleared. A null response leaves
        // the previous value unchanged.
        viewModelScope.launch(Dispatchers.Main) {
            val jobj = IvasApi.fetchUsedRecordList(productFactory, params)
            jobj?.let {
                getRecordListLiveData().value = it
            }
        }
    }

    /**
     * The default lazy is synchronized, and the block runs once, on the first read of value.
     */
    private val recordListLiveDataDelegate: Lazy<MutableLiveData<JSONObject>> = lazy {
        if (recordListLiveDataThunder != null && ThunderUtil.canDrop(
                arrayOfNulls<Any>(0),
                null,
                this,
                recordListLiveDataThunder,
                false,
                18499
            )
        ) {
            return@lazy ThunderUtil.drop(
                arrayOfNulls<Any>(0),
                null,
                this,
                recordListLiveDataThunder,
                false,
                18499
            ) as MutableLiveData<JSONObject>
        }
        MutableLiveData<JSONObject>()
    }

}
