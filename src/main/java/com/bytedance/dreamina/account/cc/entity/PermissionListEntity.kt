/*
 * Wraps the enable_list array of permission records in a mutable list.
 */
package com.bytedance.dreamina.account.cc.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PermissionListEntity(
    @SerialName("enable_list")
    val list: MutableList<PermissionEntity> = mutableListOf()
) {
    companion object {
        /**
         * A single shared instance holding an empty, mutable list.
         */
        val empty = PermissionListEntity()
    }
}
