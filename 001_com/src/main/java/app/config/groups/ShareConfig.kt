/*
 * Holds the sharing settings of the "cbg_share" group: a QR-code share switch, an auto-topic share
 * URL, and a private list of copy-password keywords. Only the two methods below read the keyword
 * list. Both methods defer to the hook when canDrop accepts the call.
 */
package app.config.groups

import android.text.TextUtils
import configitem.BooleanConfig
import configitem.ListConfigItem
import configitem.StringConfig
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class ShareConfig(configSource: ConfigSource) : ConfigGroup(
    groupKey = "cbg_share",
    configSource = configSource,
) {

    val enableShareQrcode = BooleanConfig(
        "enable_share_qrcode",
        this
    )

    val autoTopicShareUrl = StringConfig(
        "auto_topic_share_url",
        this
    )

    private val copyPasswordKeywords = ListConfigItem<String>(
        "copy_password_keyowrds",
        this,
        ListConfigItem.DEFAULT
    )

    /**
     * A null sequence returns false. Empty keywords are skipped, and matching is case-sensitive.
     * For example, keyword "abc" finds "xabcx" but not "ABC". Returns true at the first keyword
     * found.
     */
    fun containsCopyPasswordKeyword(sequence: CharSequence?): Boolean {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(CharSequence::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(sequence), types, this, thunder, false, 886)) {
                return ThunderUtil.drop(arrayOf<Any?>(sequence), types, this, thunder, false, 886) as Boolean
            }
        }
        ThunderUtil.canTrace(886)

        sequence ?: return false
        copyPasswordKeywords.getDatas()?.forEach { keyword ->
            if (!TextUtils.isEmpty(keyword) && sequence.contains(keyword, false)) {
                return true
            }
        }
        return false
    }

    /**
     * True whenever the list has any entry, even if every entry is empty and so would never match
     * in containsCopyPasswordKeyword.
     */
    fun hasCopyPasswordKeywords(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 885)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 885) as Boolean
        }
        ThunderUtil.canTrace(885)
        return copyPasswordKeywords.getDatas().size > 0
    }

    companion object {
        // Patch hook: when set, ThunderUtil may replace the methods of this class
        @JvmField
        var thunder: Thunder? = null
    }
}
