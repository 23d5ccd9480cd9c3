/*
 * Gson-mapped tag attributes of a piece of content: a list of selected tags plus a first and a
 * second topic tag.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContentAttr(
    @SerializedName("operation_select_tags") val operationSelectTags: List<Tag>? = null,
    @SerializedName("first_topic_tag") val firstTopicTag: Tag? = null,
    @SerializedName("second_topic_tag") val secondTopicTag: Tag? = null
) : Serializable {
    /**
     * Returns the class name only, so the tags stay out of string output.
     */
    override fun toString(): String {
        return ContentAttr::class.java.name
    }
}
