/*
 * Serializable pair stored under keys id_type and id_value; both are required, with value-based
 * equality.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Resource(@SerialName("id_type") val type: String, @SerialName("id_value") val value: String)
