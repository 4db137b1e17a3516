/*
 * Adapts the URS web ticket result to the CC SDK's callback, passing the ticket's recommended URL,
 * or null for a null ticket, and forwarding failures unchanged.
 */
package com.netease.cbg.common

import com.netease.cbg.urssdk.URSdkHelper
import com.netease.cc.sdkwrapper.SDKInitData
import com.netease.loginapi.expose.vo.WebTicket

class CCLiveWebTicketCallback(private val callback: SDKInitData.AcquireUrsWebTicketCallback): URSdkHelper.WebTicketCallback {
    override fun onSuccess(ticket: WebTicket?) {
        callback.onSuccess(ticket?.recommendUrl)
    }

    override fun onFailure(i: Int, s: String?) {
        callback.onFailure(i, s)
    }
}
