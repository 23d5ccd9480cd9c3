/*
 * Asks for one published item by its id, sent as item_id.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetItemInfoReq(
    @SerializedName("item_id") val itemId: String? = null,
) : Serializable
