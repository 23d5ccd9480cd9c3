/*
 * Carries the generation options of a request, such as counts and mode flags. Each field is
 * nullable, defaults to null and maps to its annotated JSON key.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GenOption(
    @SerializedName("cot_type")
    val cotType: Int? = null,
    @SerializedName("gen_count")
    val genCount: Int? = null,
    @SerializedName("stateless")
    val stateless: Boolean? = null,
    @SerializedName("generate_all")
    val generateAll: Boolean? = null,
    @SerializedName("is_force_single")
    val isForceSingle: Boolean? = null,
    @SerializedName("gen_model_type")
    val genModelType: Int? = null,
    @SerializedName("max_gen_count")
    val maxGenCount: Int? = null,
) : Serializable {
    /**
     * Gives just the class name, with no field values, e.g.
     * com.bytedance.dreamina.streamprotocol.GenOption.
     */
    override fun toString(): String = "${this::class.java.name}"

}
