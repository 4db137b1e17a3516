package com.netease.cbg.viewholder

/**
 * The bottom tabs of a main screen, as a TabSelectionController drives them: it marks one tab
 * (by key) selected or not, then asks for the tab bar to be redrawn.
 */
interface MainTabHelper {
    /** Marks the tab with tabKey selected or unselected; the bar shows it on refreshTabs. */
    fun setTabSelected(tabKey: String, selected: Boolean)

    /** Redraws the tab bar from the current selection flags. */
    fun refreshTabs()
}
