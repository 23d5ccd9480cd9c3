package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.streamprotocol.ControlNetParams
import java.io.Serializable

/**
 * One ControlNet kind ("canny", "depth" or "pose") of a reference image: its parameters when this
 * kind is the one in use, the preview (effect) image made for it, and the skeleton detected for a
 * pose.
 */
data class ControlNetData(
    val typeValue: String,
    val params: ControlNetParams? = null,
    val previewImage: DreaminaImageInfo? = null,
    val skeletonType: SkeletonType = SkeletonType.UNKNOWN,
) : Serializable
