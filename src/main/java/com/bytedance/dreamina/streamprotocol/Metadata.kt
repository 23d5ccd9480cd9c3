/*
 * Carries per-message metadata decoded by Gson, with each property mapped to its snake_case key.
 * All properties are nullable with null defaults, so absent keys stay null, and scenes and
 * systemHints arrive as null rather than as empty lists.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The payload, sceneExtra and metricsExtra properties are typed String, so they hold the text of a
 * JSON string as-is, and any structure inside that text is not parsed here.
 */
data class Metadata(
    @SerializedName("is_visually_hidden_from_conversation")
    val isVisuallyHiddenFromConversation: Boolean? = null,

    @SerializedName("conversation_id")
    val conversationId: String? = null,

    @SerializedName("parent_message_id")
    val parentMessageId: String? = null,

    @SerializedName("tool_call_id")
    val toolCallId: String? = null,

    @SerializedName("action")
    val action: String? = null,

    @SerializedName("message_type")
    val messageType: String? = null,

    @SerializedName("finish_details")
    val finishDetails: FinishDetails? = null,

    @SerializedName("artifact_metadata")
    val artifactMetadata: ArtifactMetadata? = null,

    @SerializedName("scenes")
    val scenes: List<String>? = null,

    @SerializedName("reasoning_cost_ms")
    val reasoningCostMs: Long? = null,

    @SerializedName("is_new_subconversation")
    val isNewSubconversation: Boolean? = null,

    @SerializedName("is_preset_prompt")
    val isPresetPrompt: Boolean? = null,

    @SerializedName("user_feedback")
    val userFeedback: Int? = null,

    @SerializedName("model_detail")
    val modelDetail: ModelDetail? = null,

    @SerializedName("payload")
    val payload: String? = null,

    @SerializedName("scene_extra")
    val sceneExtra: String? = null,

    @SerializedName("gui_prompt")
    val guiPrompt: String? = null,

    @SerializedName("metrics_extra")
    val metricsExtra: String? = null,

    @SerializedName("log_id")
    val logId: String? = null,

    @SerializedName("turn_uuid")
    val turnUuid: String? = null,

    @SerializedName("scene")
    val scene: String? = null,

    @SerializedName("system_hints")
    val systemHints: List<String>? = null


) : Serializable {
    // Logging shows only the class name, yet equals, hashCode and copy still cover every property.
    override fun toString(): String = javaClass.name
}
