/*
 * Holds gift card image URLs and a default flag, read by kotlinx.serialization from the snake_case
 * keys given in each SerialName.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys left out of the input decode to null URLs and asDefault false, so partial payloads still
 * parse.
 */
@Serializable
data class GiftCardExtraInfo(
    @SerialName("gift_card_thumbnail_url")
    val giftCardThumbnailUrl: String? = null,
    @SerialName("gift_card_cover_image_url")
    val giftCardCoverImageUrl: String? = null,
    @SerialName("as_default")
    val asDefault: Boolean = false
)
