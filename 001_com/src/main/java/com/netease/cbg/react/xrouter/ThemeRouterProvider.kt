/*
 * Factory object that builds a new ThemeRouter every time it is invoked.
 */
package com.netease.cbg.react.xrouter

object ThemeRouterProvider : () -> ConfigBundle {
    override fun invoke(): ConfigBundle {
        return ThemeRouter()
    }
}
