package com.netease.cbg.tree

/**
 * The rules of the app-wide click tracking: two clicks closer than minCostTimeMS count as one,
 * except on the listed pages (activity names) and views (view id names).
 */
object ClickTreeManager {
    @Volatile
    var minCostTimeMS: Long = 0L
        private set

    @Volatile
    var ignoreMinCostTimePageList: List<String> = emptyList()
        private set

    @Volatile
    var ignoreMinCostTimeViewList: List<String> = emptyList()
        private set

    fun setClickIntervalConfig(minCostTimeMS: Long, ignoreMinCostTimePageList: List<String>, ignoreMinCostTimeViewList: List<String>) {
        this.minCostTimeMS = minCostTimeMS
        this.ignoreMinCostTimePageList = ignoreMinCostTimePageList
        this.ignoreMinCostTimeViewList = ignoreMinCostTimeViewList
    }
}
