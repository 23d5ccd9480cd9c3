/*
 * Challenge sticker mapped by Gson, with optional text info and sticker id, both null by default.
 */
package com.bytedance.dreamina.shareapi.entity

import com.google.gson.annotations.SerializedName

data class ChallengeSticker(
    @SerializedName("text_info")
    val textInfo: String? = null,
    @SerializedName("sticker_id")
    val stickerId: String? = null
) : Sticker
