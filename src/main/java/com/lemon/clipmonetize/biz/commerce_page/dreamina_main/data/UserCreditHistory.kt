/*
 * Defines a kotlinx.serialization model for a credit history payload whose snake_case JSON keys
 * map onto camelCase fields.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing has_more decodes as true, while the other absent fields become empty or zero.
 */
@Serializable
data class UserCreditHistory(
    @SerialName("new_cursor")
    val newCursor: String = "",
    @SerialName("has_more")
    val hasMore: Boolean = true,
    @SerialName("records")
    val records: List<CreditHistoryRecordItem> = emptyList(),
    @SerialName("total_credit")
    val totalCredit: Int = 0
)
