/*
 * Describes the user shown in a share, mapped by Gson from snake_case keys; the fan, use and like
 * counts are strings, and only secUid and backgroundColor have defaults.
 */
package com.bytedance.dreamina.ugapi.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShareUserInfo(
    @SerializedName("sec_uid")
    val secUid: String? = "",
    @SerializedName("background_color")
    val backgroundColor: String? = "",
    @SerializedName("avatar_url")
    val avatarUrl: String?,
    @SerializedName("user_name")
    val userName: String?,
    @SerializedName("fans_count")
    val fansCount: String?,
    @SerializedName("use_count")
    val useCount: String?,
    @SerializedName("like_count")
    val likeCount: String?
): Serializable
