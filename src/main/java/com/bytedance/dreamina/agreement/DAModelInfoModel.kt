package com.bytedance.dreamina.agreement

import com.bytedance.dreamina.streamprotocol.LensMotionValue
import com.bytedance.dreamina.streamprotocol.ModelCommercialConfig

/**
 * The model a draft generates with: its request key, names and commercial config.
 */
data class DAModelInfoModel(
    val modelReqKey: String? = null,
    val modelNameStarlingKey: String? = null,
    val modelName: String? = null,
    val commercialConfig: ModelCommercialConfig? = null,
    val lensMotionValue: LensMotionValue? = null,
)
