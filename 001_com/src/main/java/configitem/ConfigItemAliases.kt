package configitem

/** The older *ConfigItem names of the same config items. */
typealias BooleanConfigItem = BooleanConfig
typealias StringConfigItem = StringConfig
typealias IntConfigItem = IntConfig
typealias LongConfigItem = ConfigLongItem
