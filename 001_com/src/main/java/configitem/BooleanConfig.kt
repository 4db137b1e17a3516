/*
 * Each accessor returns value(), which is read afresh from the group's entry on every call.
 */
package configitem

import com.netease.cbgbase.common.ConfigGroupBase

/** A true/false switch of a config group (true, 1, "1", "true" count as on). */
open class BooleanConfig @JvmOverloads constructor(
    key: String,
    configGroup: ConfigGroupBase,
    val defaultValue: Boolean = false
) : ConfigItemBase(key, configGroup) {

    /**
     * "yes", "on" and any non-zero number also count as on, and unknown text gives defaultValue.
     */
    open fun value(): Boolean = toBoolean(raw(), defaultValue)

    /**
     * Renamed on the JVM so it does not clash with getValue().
     */
    @get:JvmName("getValueProperty")
    val value: Boolean
        get() = value()

    fun getValue(): Boolean = value()

    fun isTrue(): Boolean = value()

    fun isFalse(): Boolean = !value()

    fun isEnabled(): Boolean = value()

    fun isOpen(): Boolean = value()

    fun isOn(): Boolean = value()

    fun booleanValue(): Boolean = value()
}
