package configitem

import com.netease.cbgbase.common.ConfigGroupBase

/** A whole number of a config group. */
open class IntConfig @JvmOverloads constructor(
    key: String,
    configGroup: ConfigGroupBase,
    val defaultValue: Int = 0
) : ConfigItemBase(key, configGroup) {

    /**
     * Strings are parsed as doubles and truncated toward zero, so "3.7" gives 3; true gives 1;
     * other types give defaultValue.
     */
    open fun value(): Int = toNumber(raw())?.toInt() ?: defaultValue

    @get:JvmName("getValueProperty")
    val value: Int
        get() = value()

    fun getValue(): Int = value()
}
