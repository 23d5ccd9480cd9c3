/*
 * Gson model pairing a benefit_type string with an Int amount, both nullable.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreditItem(
    @SerializedName("benefit_type") val benefitType: String? = null,
    @SerializedName("amount") val amount: Int? = null
) : Serializable {
    /**
     * Returns only the class name.
     */
    override fun toString(): String = javaClass.name
}
