package com.bytedance.dreamina.repository.custom

import com.bytedance.dreamina.agreement.ClientType
import com.bytedance.dreamina.agreement.SupportFeatures

enum class AigcFlowCompareFeatureResult {
    AllSupported,
    HasUnSupportFeatures,
}

/**
 * Compares the features that a draft needs with the ones this Android client has.
 */
object AigcFlowSupportFeatures {
    fun compareFeatures(minFeatures: List<String>): AigcFlowCompareFeatureResult =
        if (SupportFeatures.isSupported(ClientType.android, minFeatures)) {
            AigcFlowCompareFeatureResult.AllSupported
        } else {
            AigcFlowCompareFeatureResult.HasUnSupportFeatures
        }
}
