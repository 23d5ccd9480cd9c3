/*
 * Account details that Gson maps from snake_case keys, where user_is_auth is an integer status and
 * not a Boolean; absent keys stay null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @param user_is_auth: 用户实名状态
 */

data class OdinInfo(
    @SerializedName("uid") val uid: Long? = null,
    @SerializedName("uid_type") val uidType: Int? = null,
    @SerializedName("user_is_auth") val userIsAuth: Int? = null,
    @SerializedName("register_time") val registerTime: Long? = null
) : Serializable {
    /**
     * Prints only the class name and no field values.
     */
    override fun toString(): String = javaClass.name
}
