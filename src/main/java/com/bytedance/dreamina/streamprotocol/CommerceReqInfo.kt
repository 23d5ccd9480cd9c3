/*
 * Describes one commerce request, from resource ids and benefit type to amount, credit items and
 * pack id, as a Gson-mapped serializable value with every field nullable.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommerceReqInfo(
    @SerializedName("resource_sub_type")
    val resourceSubType: String? = null,
    @SerializedName("resource_id_type")
    val resourceIdType: String? = null,
    @SerializedName("resource_id")
    val resourceId: String? = null,
    @SerializedName("benefit_type")
    val benefitType: String? = null,
    @SerializedName("amount")
    val amount: Int? = null,
    @SerializedName("credit_items")
    val creditItems: List<CreditItem>? = null,
    @SerializedName("billing_position")
    val billingPosition: String? = null,
    @SerializedName("input_type")
    val inputType: String? = null,
    @SerializedName("sub_action")
    val subAction: String? = null,
    @SerializedName("product_pack_id")
    val productPackId: String? = null
) : Serializable {

    /**
     * Returns only the class name, so a logged instance exposes none of its amount or ids.
     */
    override fun toString(): String = javaClass.name
}
