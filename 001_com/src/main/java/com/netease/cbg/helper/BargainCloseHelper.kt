package com.netease.cbg.helper

/**
 * Whether the counter-offer page should close when it is shown again, e.g. after an offer was made
 * from a page it opened.
 */
object BargainCloseHelper {
    @Volatile
    private var shouldFinish = false

    @JvmStatic
    fun shouldFinish(): Boolean = shouldFinish

    @JvmStatic
    fun setShouldFinish(shouldFinish: Boolean) {
        this.shouldFinish = shouldFinish
    }
}
