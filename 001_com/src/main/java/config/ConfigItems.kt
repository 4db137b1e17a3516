package config

/** The advertise configs' names of the config items (package configitem). */
typealias BooleanConfig = configitem.BooleanConfig
typealias StringConfig = configitem.StringConfig
typealias IntConfig = configitem.IntConfig
typealias ConfigJsonItem = configitem.ConfigJsonItem
typealias ListConfigItem<T> = configitem.ListConfigItem<T>
