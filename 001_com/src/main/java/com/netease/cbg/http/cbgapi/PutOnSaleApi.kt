package com.netease.cbg.http.cbgapi

import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.HttpCallback

/**
 * Requests of putting a role on sale by consignment.
 */
object PutOnSaleApi {
    private const val PATH = "app-api/put_on_sale.py"

    /**
     * Has the server settle one unmet consignment condition ([type]) of the role held by
     * [agentId]; the reply's "msg" says what was done.
     */
    fun handleNoMeetCondition(productFactory: ProductFactory?, agentId: String?, type: String, callback: HttpCallback) {
        val product = productFactory ?: return
        val params = HashMap<String, String>()
        params["act"] = "handle_no_meet_condition"
        params["agent_id"] = agentId ?: ""
        params["type"] = type
        product.getHttp().post(PATH, params, callback)
    }
}
