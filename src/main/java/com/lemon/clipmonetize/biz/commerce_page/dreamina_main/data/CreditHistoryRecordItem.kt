/*
 * Holds one credit history entry decoded from JSON keys named by SerialName, and every field has a
 * default, so a missing key decodes to zero, an empty string or false. Equality, hashing and the
 * text form are written by hand over all seven fields, which gives the class value semantics.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CreditHistoryRecordItem(
    @SerialName("amount")
    val amount: Int = 0,
    @SerialName("create_time")
    val createTime: Long = 0L,
    @SerialName("title")
    val title: String = "",
    @SerialName("history_type")
    val historyType: Int = 0,
    @SerialName("extra_content")
    val extraContent: String = "",
    @SerialName("status")
    val status: String = "",
    @SerialName("is_triplets")
    val isTriplets: Boolean = false
) {
    /**
     * Two items are equal only when all seven fields match. The first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditHistoryRecordItem) return false

        if (amount != other.amount) return false
        if (createTime != other.createTime) return false
        if (title != other.title) return false
        if (historyType != other.historyType) return false
        if (extraContent != other.extraContent) return false
        if (status != other.status) return false
        if (isTriplets != other.isTriplets) return false

        return true
    }

    /**
     * Each field is folded in with the multiplier 31, over the same fields that equals compares.
     * For example, amount 2 gives 62 plus createTime's hash after the second step.
     */
    override fun hashCode(): Int {
        var result: Int = amount
        result = 31 * result + createTime.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + historyType
        result = 31 * result + extraContent.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + isTriplets.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreditHistoryRecordItem(amount=" + amount + ", createTime=" + createTime + ", title=" + title + ", historyType=" + historyType + ", extraContent=" + extraContent + ", status=" + status + ", isTriplets=" + isTriplets + ")"
    }
}
