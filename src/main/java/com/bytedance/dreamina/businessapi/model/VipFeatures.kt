package com.bytedance.dreamina.businessapi.model

import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType

/** The VIP feature that takes the watermark off downloaded results. */
fun removeWatermarkFeature(): BenefitResource =
    BenefitResource(ResourceType.FEATURE, "remove_watermark", "remove_watermark")

/** The VIP feature that moves a generation up the queue; a download's tag names it by its id. */
fun primaryBenefitResource(): BenefitResource =
    BenefitResource(ResourceType.FEATURE, "priority_queue", "priority_queue")
