/*
 * Plain value holder pairing a benefit resource with action and event-page strings.
 */
package com.bytedance.dreamina.businessapi.model

import com.lemon.lv.clipmonetize.wrapper.BenefitResource

data class RightUseReminderPopupParams(
    val resource: BenefitResource,
    val action: String,
    val eventPage: String
)
