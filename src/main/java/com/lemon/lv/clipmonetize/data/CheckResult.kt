package com.lemon.lv.clipmonetize.data

import com.lemon.lv.clipmonetize.wrapper.ResourceType
import com.lemon.lv.clipmonetize.wrapper.ResourceTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The server's answer for one resource of a batch check; status 0 passes.
 */
@Serializable
data class CheckResult(
    @Serializable(with = ResourceTypeSerializer::class)
    @SerialName("resource_type")
    val resourceType: ResourceType = ResourceType.BASE,
    @SerialName("resource_id")
    val resourceId: String = "",
    @SerialName("benefit_type")
    val benefitType: String = "",
    @SerialName("status")
    val status: Int = 0,
    @SerialName("amount")
    val amount: Long = 0,
    @SerialName("withhold_id")
    val withholdId: String = "",
)
