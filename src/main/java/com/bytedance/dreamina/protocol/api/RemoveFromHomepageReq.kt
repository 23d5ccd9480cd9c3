package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The result to take off the user's homepage.
 */
data class RemoveFromHomepageReq(
    @SerializedName("item_id") val itemId: String? = null,
) : Serializable
