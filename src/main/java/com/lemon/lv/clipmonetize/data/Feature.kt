/*
 * Serializable resource type and id; benefit_type_list defaults to empty when absent from input.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.Serializable

@Serializable
data class Feature(
    val resource_type: String,
    val resource_id: String,
    val benefit_type_list: List<String> = emptyList()
)
