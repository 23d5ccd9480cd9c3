package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskInput

/**
 * imageUrl may already hold the uploaded image's key; remote detection uploads imagePath only when
 * no key can be taken from it.
 */
data class SkeletonDetectTaskInput(
    val algorithm: DetectAlgorithm,
    val imagePath: String,
    val imageUrl: String? = null,
    val scene: String? = null,
) : GenPreFlowTaskInput {
    enum class DetectAlgorithm {
        LOCAL,
        REMOTE,
    }
}
