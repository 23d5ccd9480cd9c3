/*
 * Describes one comment_like report as a flat set of optional strings, each written by Gson under
 * the snake_case key in its annotation, and passes the event name "comment_like" to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so CommentLikeReporter() with no arguments is valid; with
 * Gson's default settings, null properties are left out of the JSON.
 */
data class CommentLikeReporter(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("author_id")
    val authorId: String? = null,
    @SerializedName("comment_id")
    val commentId: String? = null,
    @SerializedName("comment_position")
    val commentPosition: String? = null,
    @SerializedName("comment_type")
    val commentType: String? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("template_id")
    val templateId: String? = null,
    @SerializedName("template_id_type")
    val templateIdType: String? = null
) : Reportable(
    "comment_like"
)
