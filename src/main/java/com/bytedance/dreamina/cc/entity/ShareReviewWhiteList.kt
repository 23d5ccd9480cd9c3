/*
 * Serializable flag whose share_review field is false when the input omits it.
 */
package com.bytedance.dreamina.cc.entity

import kotlinx.serialization.Serializable

@Serializable
data class ShareReviewWhiteList(
    val share_review: Boolean = false
)
