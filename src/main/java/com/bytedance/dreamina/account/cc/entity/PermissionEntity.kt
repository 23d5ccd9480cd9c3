/*
 * Maps one permission record from snake_case JSON keys onto Kotlin properties, and absent keys
 * decode as an empty type and false flags.
 */
package com.bytedance.dreamina.account.cc.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PermissionEntity(
    @SerialName("permission_type")
    val permissionType: String = "",
    @SerialName("is_enable")
    val isEnable: Boolean = false,
    @SerialName("is_sign")
    val isSign: Boolean = false
)
