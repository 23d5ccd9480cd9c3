/*
 * Gson model for one asset record, where type is a raw Int and the content arrives in whichever of
 * the image, video, audio, story, canvas or session fields the JSON carries, the rest staying
 * null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Asset(
    @SerializedName(value = "id") val id: String? = null,
    @SerializedName(value = "uid") val uid: String? = null,
    @SerializedName(value = "type") val type: Int? = null,
    @SerializedName(value = "image") val image: AigcData? = null,
    @SerializedName(value = "video") val video: AigcData? = null,
    @SerializedName(value = "story") val story: Story? = null,
    @SerializedName(value = "canvas") val canvas: Canvas? = null,
    @SerializedName(value = "audio") val audio: AigcData? = null,
    @SerializedName(value = "agent_conversation_session") val agentConversationSession: AgentConversationSession? = null,
    @SerializedName(value = "created_time") val createdTime: String? = null
) : Serializable {
    /**
     * Prints just the class name, so no field values reach logs through toString.
     */
    override fun toString(): String = javaClass.name
}
