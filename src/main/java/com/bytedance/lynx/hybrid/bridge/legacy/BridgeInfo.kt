package com.bytedance.lynx.hybrid.bridge.legacy

/** A method of the legacy bridge. */
@Deprecated("")
class BridgeInfo(private val name: String) {
    fun methodName(): String = name
}
