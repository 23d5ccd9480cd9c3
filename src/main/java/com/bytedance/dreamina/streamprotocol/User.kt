/*
 * Describes a user profile read from JSON by Gson. Every property is nullable with a null default,
 * so fields missing from the payload stay null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class User(
    @SerializedName("name") val name: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("uid") val uid: String? = null,
    @SerializedName("sec_uid") val secUid: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("has_followed") val hasFollowed: Boolean? = null,
    @SerializedName("followed_req_uid") val followedReqUid: Boolean? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("account_type") val accountType: Int? = null,
    @SerializedName("work_allowed_share") val workAllowedShare: Boolean? = null
) : Serializable {
    /**
     * Returns only the class name, so logs never print the name, uid, sec_uid or other profile
     * fields.
     */
    override fun toString(): String {
        return this::class.java.name
    }
}
