/*
 * Serializable bean that maps the JSON key act_key to actKey, which is nullable and defaults to an
 * empty string.
 */
package com.bytedance.dreamina.ugapi.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActivityParams(
    @SerializedName("act_key")
    val actKey: String? = ""
) : Serializable
