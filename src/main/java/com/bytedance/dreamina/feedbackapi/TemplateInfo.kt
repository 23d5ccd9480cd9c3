/*
 * Gson-mapped template details nested under FeedbackParams.templateInfo; the id, type id and model
 * name are optional strings defaulting to null.
 */
package com.bytedance.dreamina.feedbackapi

import com.google.gson.annotations.SerializedName

data class TemplateInfo(
    /**
     * 模板id
     */
    @SerializedName("template_id")
    val templateId: String? = null,

    /**
     * 模板类型
     */
    @SerializedName("template_type_id")
    val templateTypeId: String? = null,

    /**
     * 模板中模型的名字
     */
    @SerializedName("template_model_name")
    val templateModelName: String? = null,
)
