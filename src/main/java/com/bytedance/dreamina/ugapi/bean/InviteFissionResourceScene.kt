/*
 * Translates a resource-position key into an invite scene name by exact, case-sensitive match; any
 * other input, including an empty string, gives an empty string, e.g. "copy_share_link_toast"
 * becomes "copy_link".
 */
package com.bytedance.dreamina.ugapi.bean

fun String.toInviteScene(): String {
    return when (this) {
        "like_comment_share_toast" -> {
            "after_like"
        }

        "lucky_point_share_popup" -> {
            "daily"
        }

        "insufficient_point_share_toast" -> {
            "low_points"
        }

        "my_task_share" -> {
            "after_generate_v2"
        }

        "copy_share_link_toast" -> {
            "copy_link"
        }

        "save_to_local_toast" -> {
            "local_save"
        }

        else -> ""
    }
}
