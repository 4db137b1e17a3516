/*
 * Turns each config change into a list of notification channels and passes that list to
 * NotificationUtil.setChannels.
 */
package app.config.groups

import com.netease.cbg.common.NotificationUtil
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

class NotificationChannelConfig(configSource: ConfigSource) : ConfigGroup("android_notification_channel_config", configSource, false, true) {

    private fun loadChannels(): List<ChannelEntry>? {
        val array = multiMatchArray
            ?: return null
        val tmp = ArrayList<ChannelEntry>()
        for (i in 0 until array.length()) {
            val child = array.optJSONObject(i)
            val channelId = child.optString("channel_id")
            val channelName = child.optString("channel_name")
            // Entries whose channel_id or channel_name is empty are dropped.
            if (channelId.isNotEmpty() && channelName.isNotEmpty()) {
                tmp.add(ChannelEntry(channelId, channelName))
            }
        }
        return tmp
    }

    public override fun onConfigChanged() {
        super.onConfigChanged()
        val channels = loadChannels()
        NotificationUtil.setChannels(channels)
    }

    inner class ChannelEntry(val channelId: String, val channelName: String)
}
