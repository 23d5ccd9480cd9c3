/*
 * Gson-mapped extra model settings, every field nullable.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ModelConfigExtra(

    @SerializedName("model_visable")
    val modelVisable: Int? = null,

    @SerializedName("ug_act_config")
    val ugActConfig: UGActConfig? = null,

    @SerializedName("model_source")
    val modelSource: String? = null,

    @SerializedName("raw_model_source")
    val rawModelSource: String? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
