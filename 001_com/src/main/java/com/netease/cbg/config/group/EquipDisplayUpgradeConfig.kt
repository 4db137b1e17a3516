/*
 * Gathers the media preview switches for equipment details and derives feature checks from them.
 * The UI style is stored as an int that defaults to 1 and is exposed as two booleans. 3D preview
 * needs its switch to be on and the device SDK level to meet a configured minimum.
 */
package com.netease.cbg.config.group

import android.os.Build
import configitem.BooleanConfig
import configitem.IntConfig

/**
 * 装备详情音视频、3D 预览支持开关配置
 */
class EquipDisplayUpgradeConfig(configSource: ConfigSource) : ConfigGroup("equip_display_upgrade_config", configSource) {
    val supportVideoPreview = BooleanConfig("support_video_preview", this)
    val supportInspectionImagePreview = BooleanConfig("support_inspection_image_preview", this)
    private val support3dPreview = BooleanConfig("support_3d_preview", this)

    private val equipDetailUpgradeUiStyle = IntConfig("equip_detail_upgrade_ui_style", this, 1)

    val showEmbeddedH5 = BooleanConfig("show_embedded_h5", this)

    /**
     * With the default of 1, this is true and isUpgradeUiStyle2 is false. Any value other than 1
     * or 2 makes both false.
     */
    val isUpgradeUiStyle1: Boolean
        get() = equipDetailUpgradeUiStyle.value() == 1

    val isUpgradeUiStyle2: Boolean
        get() = equipDetailUpgradeUiStyle.value() == 2

    // 是否显示 3D 预览
    fun is3dPreviewSupported(): Boolean {
        // The && short-circuits, so the SDK minimum is read only when the switch is on. For
        // example, a minimum of 24 on an SDK 23 device gives false.
        return (support3dPreview.value()
                && Build.VERSION.SDK_INT >= this.android3dMinSdkVersion.value())
    }

    /**
     * This is declared below its use, which works because it is only read inside a method called
     * after construction. An initializer placed above it would see it unset.
     */
    private val android3dMinSdkVersion = IntConfig("android_support_3d_min_sdk_version", this)

    companion object
}
