// Stand-in for the bridge SDK's auth filter: says whether a page's call may run.
package com.bytedance.sdk.xbridge.auth.filter

import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall

interface IAuthFilter {
    /** True lets the call run. */
    fun a(bridgeCall: BridgeCall): Boolean
}
