package configitem

import com.netease.cbgbase.common.ConfigGroupBase

/** A text of a config group. */
open class StringConfig @JvmOverloads constructor(
    key: String,
    configGroup: ConfigGroupBase,
    val defaultValue: String = ""
) : ConfigItemBase(key, configGroup) {

    open fun value(): String {
        val v = raw() ?: return defaultValue
        return v.toString()
    }

    @get:JvmName("getValueProperty")
    val value: String
        get() = value()

    fun getValue(): String? = value()

    fun stringValue(): String = value()

    fun isEmpty(): Boolean = value().isEmpty()

    /** A text that switches a function on by being given. */
    fun isEnabled(): Boolean = !isEmpty()
}
