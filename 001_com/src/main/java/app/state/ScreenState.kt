/*
 * Models screen states as a sealed set of singleton objects, each extending a view model base and
 * carrying the same mutable fields. Because every state is an object, values set on one persist
 * across every later use of that state.
 */
package app.state

import android.content.Intent
import android.text.Editable
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.mvi.MviBaseViewModel

sealed class ScreenState : MviBaseViewModel() {

    var intent: Intent? = null
    var text: Editable? = null
    var selectedIndex: Int? = null
    var product: ProductFactory? = null
    var count: Int = 0
    var enabled: Boolean = false

    fun setGameInfo(product: ProductFactory?) {
        this.product = product
    }
    
    object Init : ScreenState()
    object PriceChanged : ScreenState()
    object SelectDiscount : ScreenState()
    object ClearPrice : ScreenState()
    object SubmitBargain : ScreenState()
    object StateF : ScreenState()
    object StateG : ScreenState()
    object StateH : ScreenState()
}
