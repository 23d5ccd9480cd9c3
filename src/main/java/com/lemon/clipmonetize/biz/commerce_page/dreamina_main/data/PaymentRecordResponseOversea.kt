/*
 * Holds one decoded page of trade records, with a flag and cursor for paging.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to defaults: no more pages, cursor zero, no records.
 */
@Serializable
data class PaymentRecordResponseOversea(
    @SerialName("has_more")
    val hasMore: Boolean = false,
    @SerialName("next_cursor")
    val nextCursor: Long = 0,
    @SerialName("trade_records")
    val recordList: List<PaymentRecordItem> = emptyList(),
)
