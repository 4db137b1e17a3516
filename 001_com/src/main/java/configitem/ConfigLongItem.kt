package configitem

import com.netease.cbgbase.common.ConfigGroupBase

/** A long number of a config group. */
open class ConfigLongItem @JvmOverloads constructor(
    key: String,
    configGroup: ConfigGroupBase,
    val defaultValue: Long = 0L
) : ConfigItemBase(key, configGroup) {

    /**
     * A string is parsed as a double and truncated, so "12.9" gives 12; unparsable text or no
     * value gives defaultValue.
     */
    open fun value(): Long = toNumber(raw())?.toLong() ?: defaultValue

    @get:JvmName("getValueProperty")
    val value: Long
        get() = value()

    fun getValue(): Long = value()
}
