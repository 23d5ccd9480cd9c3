package com.bytedance.dreamina.businessapi.model

import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType

/** The feature that exporting a result to the album uses. */
val exportFeature: BenefitResource = BenefitResource(ResourceType.FEATURE, "export", "export")
