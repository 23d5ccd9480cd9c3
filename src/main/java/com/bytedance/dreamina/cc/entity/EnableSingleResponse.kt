/*
 * Wraps a server reply: ret and errmsg strings, svr_time (-1 when absent) and a
 * ShareReviewWhiteList payload.
 */
package com.bytedance.dreamina.cc.entity

import kotlinx.serialization.Serializable

@Serializable
data class EnableSingleResponse(
    val ret: String = "",
    val errmsg: String = "",
    val svr_time: Long = -1L,
    val data: ShareReviewWhiteList = ShareReviewWhiteList(),
) {
    companion object
}
