package com.bytedance.dreamina.generateapi.model

import java.io.Serializable

/** What the agent page shows of the item it starts from: its tags, cover and image ratio. */
data class AgentTemplateInfo(
    val tagList: ArrayList<String>? = null,
    val cover_v2_image_uri: String? = null,
    val cover_v2_image_url: String? = null,
    val textToImageRatioLabel: String? = null,
) : Serializable
