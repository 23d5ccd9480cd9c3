/*
 * One feature entry read through Gson's snake_case key mapping, where all seven fields are
 * optional and null when absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIFeature(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("is_inherit")
    val isInherit: Boolean? = null,
    @SerializedName("ai_effect_id")
    val aiEffectId: String? = null,
    @SerializedName("video_template_item_id")
    val videoTemplateItemId: String? = null,
    @SerializedName("second_key")
    val secondKey: String? = null,
    @SerializedName("third_key")
    val thirdKey: String? = null,
    @SerializedName("more_info")
    val moreInfo: String? = null
) : Serializable {
    /**
     * Returns just the class name, though the generated equals and hashCode still compare every
     * field.
     */
    override fun toString(): String {
        return this.javaClass.name
    }
}
