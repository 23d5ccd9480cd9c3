/*
 * Gson-mapped record of a next item, a next AI feature string and a template index; keys absent
 * from the JSON leave fields null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HistoryProcessInfo(
    @SerializedName("next_item")
    val nextItem: EffectItem? = null,
    @SerializedName("next_ai_feature")
    val nextAiFeature: String? = null,
    @SerializedName("process_template_idx")
    val processTemplateIdx: Int? = null
) : Serializable {
    /**
     * Prints only the class name, never field values.
     */
    override fun toString(): String {
        return HistoryProcessInfo::class.java.name
    }
}
