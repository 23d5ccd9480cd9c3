package com.lm.components.bridge.depends

/** Device facts that the bridge SDK's lazy config needs. */
interface IDevice {
    fun getDeviceId(): String
}
