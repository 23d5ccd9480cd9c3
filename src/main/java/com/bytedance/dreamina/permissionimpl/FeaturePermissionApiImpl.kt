/*
 * Makes one request per call through the feature permission contract of ProtocolApi and reduces
 * its Result to a Boolean.
 */
package com.bytedance.dreamina.permissionimpl

import com.bytedance.dreamina.permissionapi.FeaturePermissionApi
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.FeaturePermissionReq
import com.bytedance.dreamina.repository.network.request
import com.bytedance.dreamina.utils.log.BLog

/**
 * Sends the application to the feature permission endpoint; only a "0" ret counts as applied.
 */
class FeaturePermissionApiImpl : FeaturePermissionApi {
    override suspend fun applyFeature(featureKey: String): Boolean {
        val result = ProtocolApi.instance.featurePermissionContract.request(FeaturePermissionReq(featureKey))
        result.onFailure { BLog.error("FeaturePermissionApiImpl", "applyFeature $featureKey failed: $it") }
        // A failure gives null here, so a failed call and any ret other than "0" both return
        // false.
        return result.getOrNull()?.ret == "0"
    }
}
