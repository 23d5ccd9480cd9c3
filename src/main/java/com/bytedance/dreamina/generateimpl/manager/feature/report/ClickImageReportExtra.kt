/*
 * Holds the Gson-serialized report fields for a click on image generation. It also implements
 * java.io.Serializable.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.report

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * creditsNeed is the only argument without a default. As a data class it gets equals, hashCode,
 * copy and toString over all nine properties.
 */
data class ClickImageReportExtra(
    @SerializedName("from_page")
    val fromPage: String? = null,
    @SerializedName("enter_from")
    val enterFrom: String? = null,
    @SerializedName("credits_need")
    val creditsNeed: Int,
    @SerializedName("credits_now")
    val creditsNow: Int? = null,
    @SerializedName("user_subscribe_type")
    val userSubscribeType: String? = null,
    @SerializedName("is_verified")
    val isVerified: Int? = null,
    @SerializedName("block_reason")
    val blockReason: String? = null,
    @SerializedName("agent_origin_prompt")
    val agentOriginPrompt: String? = null,
    @SerializedName("reply_message_id")
    val agentMessageId: String? = null
) : Serializable
