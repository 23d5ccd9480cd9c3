package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The counts of a result: shares, comments and likes, and whether the user liked it.
 */
data class Statistic(
    @SerializedName("share_num") val shareNum: Long? = null,
    @SerializedName("comment_num") val commentNum: Long? = null,
    @SerializedName("favorite_num") val favoriteNum: Long? = null,
    @SerializedName("has_favorited") val hasFavorited: Boolean? = null,
) : Serializable
