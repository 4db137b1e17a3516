/*
 * Forwards each non-null CC SDK log event to LogHelper's debug output by tag and message; flush
 * and release do nothing.
 */
package com.netease.cbg.common

import com.netease.cbgbase.common.LogHelper
import com.netease.cc.common.log.Appender
import com.netease.cc.common.log.LogData

class CCLiveLogAppender : Appender {
    override fun append(event: LogData?) {
        event?: return
        LogHelper.d(event.tag, event.msg)
    }

    override fun flush(async: Boolean) {
    }

    override fun release(async: Boolean) {
    }
}
