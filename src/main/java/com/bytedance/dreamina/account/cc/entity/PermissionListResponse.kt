/*
 * Models a server reply with return code, error text, server time and permission data, each
 * defaulted so absent keys still decode.
 */
package com.bytedance.dreamina.account.cc.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PermissionListResponse(
    val ret: String = "",
    val errmsg: String = "",
    @SerialName("svr_time") val svrTime: Long = -1,
    val data: PermissionListEntity = PermissionListEntity.empty
) {

    companion object {

    }
}
