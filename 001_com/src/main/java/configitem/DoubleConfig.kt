package configitem

import com.netease.cbgbase.common.ConfigGroupBase

/** A decimal number of a config group. */
open class DoubleConfig @JvmOverloads constructor(
    key: String,
    configGroup: ConfigGroupBase,
    val defaultValue: Double = 0.0
) : ConfigItemBase(key, configGroup) {

    open fun value(): Double = toNumber(raw())?.toDouble() ?: defaultValue

    /** The configured number, or the default when none is set. */
    fun number(): Number? = toNumber(raw()) ?: defaultValue

    @get:JvmName("getValueProperty")
    val value: Double
        get() = value()

    fun getValue(): Double = value()
}
