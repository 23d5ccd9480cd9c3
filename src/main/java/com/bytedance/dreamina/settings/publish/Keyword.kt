package com.bytedance.dreamina.settings.publish

import com.google.gson.annotations.SerializedName

/** A highlighted agreement title in the creator agreement text and the page it opens. */
data class Keyword(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("url")
    val url: String = "",
)
