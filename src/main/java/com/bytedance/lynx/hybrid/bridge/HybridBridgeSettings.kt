package com.bytedance.lynx.hybrid.bridge

/** Whether the methods that the bridge info registry names go to the new bridge. */
class HybridBridgeSettings(private val newBridgeEnabled: Boolean) {
    fun isNewBridgeEnabled(): Boolean = newBridgeEnabled

    companion object {
        @JvmField
        var current = HybridBridgeSettings(false)
    }
}
