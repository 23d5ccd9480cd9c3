package com.bytedance.dreamina.businessapi.model

import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType

/** The feature that a generation uses when no other is named: the basic image generation. */
fun defaultFeature(): BenefitResource = BenefitResource(ResourceType.AI_FEATURE, "generate_img", "image_basic")
