/*
 * Holds an effect id, input resources, request key, generate type and seed, each bound by Gson to
 * a snake_case key and null by default.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIEffectInput(
    @SerializedName("ai_effect_id")
    val aiEffectId: Long? = null,
    @SerializedName("inputs")
    val inputs: List<AIEffectInputResource>? = null,
    @SerializedName("req_key")
    val reqKey: String? = null,
    @SerializedName("generate_type")
    val generateType: Int? = null,
    @SerializedName("seed")
    val seed: Long? = null
) : Serializable {
    /**
     * Prints only the class name.
     */
    override fun toString(): String {
        return AIEffectInput::class.java.name
    }
}
