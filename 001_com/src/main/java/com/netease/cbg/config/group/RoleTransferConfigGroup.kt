/*
 * Groups role transfer settings read under role_transfer: a description URL and switches for
 * showing order error messages and hiding the transferred server name.
 */
package com.netease.cbg.config.group

import configitem.BooleanConfigItem
import configitem.StringConfigItem

class RoleTransferConfigGroup(configSource: ConfigSource) :
    ConfigGroup("role_transfer", configSource) {

    val transferDescUrl = StringConfigItem("transfer_desc_url", this)
    val supportShowErrMsgInOrder = BooleanConfigItem("support_show_err_msg_in_order", this)

    //转服区服隐藏
    val hideTransferServerName = BooleanConfigItem("hide_transfer_server_name", this)
}
