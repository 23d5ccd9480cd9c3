// Stand-in for the bridge SDK's BridgeContext: the namespace of a container and where its bridge
// methods are found.
package com.bytedance.sdk.xbridge.protocol

import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod

class BridgeContext(
    val namespace: String,
    val bridgeRegistry: BridgeRegistry,
    val businessCallHandler: BusinessCallHandler? = null
) {
    interface BridgeRegistry {
        fun findMethod(context: BridgeContext, name: String): IDLXBridgeMethod?
    }

    interface BusinessCallHandler {
        fun getBridgeMethod(context: BridgeContext, name: String): IDLXBridgeMethod?
    }
}
