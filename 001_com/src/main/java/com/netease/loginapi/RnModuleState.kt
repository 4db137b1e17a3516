package com.netease.loginapi

/**
 * Whether the JS side of React Native has reported its modules ready ("common/rn_module_init").
 */
class RnModuleState private constructor() {

    @Volatile
    private var initialized = false

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun isInitialized(): Boolean = initialized

    companion object {
        @JvmField
        val instance = RnModuleState()
    }
}
