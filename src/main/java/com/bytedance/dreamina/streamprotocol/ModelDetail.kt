/*
 * Gson-mapped model id and name pair; both strings are nullable, and toString gives only the class
 * name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ModelDetail(

    @SerializedName("model_id")
    val modelId: String? = null,

    @SerializedName("model_name")
    val modelName: String? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
