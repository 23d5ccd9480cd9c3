// Stand-in for the bridge SDK's call lifecycle hooks.
package com.bytedance.sdk.xbridge.protocol.interfaces

import com.bytedance.sdk.xbridge.protocol.BridgeContext
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall

interface IBridgeLifeClient {
    /** A call arrived, before its auth check. */
    fun a(bridgeCall: BridgeCall, bridgeContext: BridgeContext)

    /** A call passed its auth check and is about to run. */
    fun b(bridgeCall: BridgeCall, bridgeContext: BridgeContext)
}
