package com.netease.cbg.config

import org.json.JSONObject

/**
 * A third-party account channel one can sign in with, as the app-wide config lists it
 * (third_account_login_channel_info_list): the channel's key, its name and its icon.
 */
class ThirdAccountLoginChannelInfo(
    val channel: String,
    val name: String,
    val icon: String
) {
    companion object {
        /** The entry of this JSON object, or null without a channel. */
        @JvmStatic
        fun parse(json: JSONObject?): ThirdAccountLoginChannelInfo? {
            val channel = json?.optString("channel").orEmpty()
            if (json == null || channel.isEmpty()) {
                return null
            }
            return ThirdAccountLoginChannelInfo(channel, json.optString("name"), json.optString("icon"))
        }
    }
}
