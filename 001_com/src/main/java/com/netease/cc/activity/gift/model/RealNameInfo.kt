/*
 * Gson-mapped real-name verification reply whose fields start at -1; needOpenRealNamePage is true
 * only when verify_status is 2 or 3.
 */
package com.netease.cc.activity.gift.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

class RealNameInfo : JsonModel() {
    /**
     * 是否需要跳转实名认证
     * @return true需要；false不需要
     */
    fun needOpenRealNamePage(): Boolean {
        return verifyStatus == 3 || verifyStatus == 2
    }

    //实名认证状态，3或2时需要跳转实名认证
    @SerializedName("verify_status")
    var verifyStatus = -1

    @SerializedName("uid")
    var uid = -1
}
