/*
 * Wraps the serialized enable_list array of EnableEntity items, which defaults to an empty list.
 */
package com.bytedance.dreamina.account.cc.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EnableListEntity(
    @SerialName("enable_list") val list: List<EnableEntity> = ArrayList(),
) {
    companion object {
        /**
         * A shared instance with no entries.
         */
        val EMPTY = EnableListEntity()
    }
}
