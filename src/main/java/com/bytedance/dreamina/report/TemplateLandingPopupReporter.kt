/*
 * Describes one popup report event as an immutable object whose seven constructor vals Gson maps
 * to JSON keys, and it passes the fixed string "template_landing_popup" to Reportable. Only action
 * is required; the other six default to null, so callers pass just the arguments they have.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class TemplateLandingPopupReporter(
    @SerializedName("action")
    val action: String,
    @SerializedName("ai_feature")
    val aiFeature: String? = null,
    @SerializedName("ai_id")
    val aiId: String? = null,
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("model_key")
    val modelKey: String? = null,
    @SerializedName("pop_type")
    val popType: String? = null,
    @SerializedName("template_id")
    val templateId: String? = null
) : Reportable("template_landing_popup") {

    annotation class Action {
        companion object
    }

    annotation class PopType {
        companion object
    }

    override fun toString(): String {
        return "TemplateLandingPopupReporter(action=$action, aiFeature=$aiFeature, aiId=$aiId, mode=$mode, modelKey=$modelKey, popType=$popType, templateId=$templateId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateLandingPopupReporter) return false

        if (action != other.action) return false
        if (aiFeature != other.aiFeature) return false
        if (aiId != other.aiId) return false
        if (mode != other.mode) return false
        if (modelKey != other.modelKey) return false
        if (popType != other.popType) return false
        if (templateId != other.templateId) return false

        return true
    }

    /**
     * With action.hashCode() = 1 and aiFeature.hashCode() = 2, the second step gives 31 * 1 + 2 =
     * 33. Each later null field then only multiplies the result by 31.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + (aiFeature?.hashCode() ?: 0)
        result = 31 * result + (aiId?.hashCode() ?: 0)
        result = 31 * result + (mode?.hashCode() ?: 0)
        result = 31 * result + (modelKey?.hashCode() ?: 0)
        result = 31 * result + (popType?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        return result
    }
}
