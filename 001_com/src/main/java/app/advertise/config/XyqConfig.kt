/*
 * Two boolean flags read from the advertise's extra config, both defaulting to false, named for
 * the home page new style and the recall component.
 */
package app.advertise.config

import config.BooleanConfig

class XyqConfig : AdvertiseConfig() {
    // false
    private val showXyqHomeNewStyle = BooleanConfig("is_show_xyq_home_new_style", this, false)
    // false
    private val showXyqRecallComponent = BooleanConfig("is_show_xyq_recall_component", this, false)

    fun getShowXyqRecallComponent(): BooleanConfig = showXyqRecallComponent
    fun getShowXyqHomeNewStyle(): BooleanConfig = showXyqHomeNewStyle
}
