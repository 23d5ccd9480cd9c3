/*
 * Gson-mapped holder for one nullable comment id; it is serializable, and toString prints only the
 * class name.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EffectCommentInfo(
    @SerializedName("link_comment_id")
    val linkCommentId: String? = null
) : Serializable {
    override fun toString(): String {
        return EffectCommentInfo::class.java.name
    }
}
