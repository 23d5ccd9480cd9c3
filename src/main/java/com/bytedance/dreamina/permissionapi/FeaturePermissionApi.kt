package com.bytedance.dreamina.permissionapi

/**
 * Beta feature applications, looked up through the Broker.
 */
interface FeaturePermissionApi {
    /** Applies for the beta feature [featureKey]; true when the server took the application. */
    suspend fun applyFeature(featureKey: String): Boolean
}
