package com.netease.loginapi

import org.json.JSONObject

/** A route as it was dispatched: its url and JSON arguments. */
class DispatchInfo(val url: String, val passObj: JSONObject)
