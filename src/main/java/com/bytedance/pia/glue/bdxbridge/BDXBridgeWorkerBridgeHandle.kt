package com.bytedance.pia.glue.bdxbridge

import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import com.bytedance.webx.pia.worker.bridge.IWorkerBridgeHandle

/** Lets a PIA worker's calls go through a container's bridge. */
@Suppress("DEPRECATION")
class BDXBridgeWorkerBridgeHandle(val bridge: BDXBridge) : IWorkerBridgeHandle
