/*
 * Describes a scene card read from JSON with Gson, holding its template list and initial selection
 * values.
 */
package com.bytedance.dreamina.generateapi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Kotlin callers that omit rank, categoryId, initSelectIndex or initIsImage get 0, an empty
 * string, 0 and true.
 */
data class SceneCardInfo(
    @SerializedName("card_id")
    val cardId: String,
    @SerializedName("scene_name")
    val sceneName: String,
    @SerializedName("rank")
    val rank: Int = 0,
    @SerializedName("category_id")
    val categoryId: String = "",
    @SerializedName("scene_template_list")
    val templateList: List<SceneTemplateInfo>,
    @SerializedName("init_select_index")
    val initSelectIndex: Int = 0,
    @SerializedName("is_image")
    val initIsImage: Boolean = true,
) : Serializable
