package com.netease.loginapi

/** Hears of a route being dispatched, without answering it. */
interface DispatchCallback {
    fun onDispatch(dispatchInfo: DispatchInfo)
}
