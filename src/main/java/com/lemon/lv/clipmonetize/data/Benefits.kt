/*
 * Benefit entry readable through both kotlinx.serialization and Gson, with JSON key
 * count_in_template stored as count.
 */
package com.lemon.lv.clipmonetize.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both annotation sets map the same keys, so either library reads identical JSON;
 * java.io.Serializable also permits Java object streams.
 */
@Serializable
data class Benefits(
    @SerializedName(value = "id")
    @SerialName(value = "id")
    val id: Long = 0,

    @SerializedName(value = "count_in_template")
    @SerialName(value = "count_in_template")
    val count: Int = 0,
) : java.io.Serializable
