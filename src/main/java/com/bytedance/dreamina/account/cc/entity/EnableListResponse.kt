/*
 * Holds an enable-list reply: return code, error message, server time and payload.
 */
package com.bytedance.dreamina.account.cc.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EnableListResponse (
    val ret: String = "",
    val errmsg: String = "",
    @SerialName("svr_time")
    val svrTime: Long = -1,
    val data: EnableListEntity = EnableListEntity.EMPTY
)
