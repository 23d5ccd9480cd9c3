/*
 * Holds a kotlinx-serialized switch read from is_enable plus info text, both defaulting when
 * absent.
 */
package com.bytedance.dreamina.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CrossRegionEntity(
    @SerialName("is_enable")
    val isEnable:Boolean = false,
    val info: String = ""
)
