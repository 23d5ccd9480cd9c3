package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Class representing a list of benefits that a user has received
 */
@Serializable
data class ReceiveBenefitDataList (
    @SerialName("receive_result")
    val benefitList: Map<String, ReceiveBenefitData>
)
