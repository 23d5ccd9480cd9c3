package com.bytedance.dreamina.publishapi.model

/** The work a published result refers to. */
data class CommentRefItem(
    val id: String?,
    val title: String?,
    val coverUrl: String?,
    val type: Int?,
)
