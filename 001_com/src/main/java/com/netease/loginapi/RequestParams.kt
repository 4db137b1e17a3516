package com.netease.loginapi

import android.os.Bundle

/**
 * The parameters of one request, name to value, as the HTTP clients send them.
 */
class RequestParams : HashMap<String, String>() {
    companion object {
        /** Each entry of bundle, its value as text; null values are left out. */
        fun fromBundle(bundle: Bundle?): RequestParams {
            val params = RequestParams()
            bundle?.keySet()?.forEach { key ->
                bundle.get(key)?.let { params[key] = it.toString() }
            }
            return params
        }
    }
}
