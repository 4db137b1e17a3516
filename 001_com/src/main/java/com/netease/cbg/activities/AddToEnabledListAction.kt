/*
 * Deferred action that appends its item to the shared list.
 */
package com.netease.cbg.activities

class AddToEnabledListAction(
    private val enabledList: ArrayList<String>,
    private val item: String,
) : () -> Unit {

    override fun invoke() {
        enabledList.add(item)
    }
}
