/*
 * Factory object that builds a new SystemUptimeHandler on every invocation.
 */
package com.netease.cbg.react.xrouter

object SystemUptimeProvider : () -> ConfigBundle {
    override fun invoke(): ConfigBundle {
        return SystemUptimeHandler()
    }
}
