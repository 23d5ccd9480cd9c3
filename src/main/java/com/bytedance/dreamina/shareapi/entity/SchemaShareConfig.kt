/*
 * Share settings mapped by Gson: an optional challenge sticker, topic list and priority
 * capability, plus an Int that defaults to 0 and is read from the JSON key
 * ignore_func_relate_dialog.
 */
package com.bytedance.dreamina.shareapi.entity

import com.google.gson.annotations.SerializedName

data class SchemaShareConfig(
    @SerializedName("challenge_sticker_info")
    val challengeStickerInfo: ChallengeSticker? = null,
    @SerializedName("topic_info")
    val topicInfo: List<String>? = null,
    @SerializedName("priority_capability")
    val priorityCapability: String? = null,
    @SerializedName("ignore_func_relate_dialog")
    val ignoreFuncRelatedDialog: Int = 0
)
