/*
 * Maps uaid JSON into nullable fields through Gson; createTime and createTimeNs are separate keys,
 * and nothing here keeps them consistent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UaidData(
    @SerializedName("uaid") val uaid: String? = null,
    @SerializedName("carrier") val carrier: String? = null,
    @SerializedName("vendor") val vendor: String? = null,
    @SerializedName("from_token") val fromToken: String? = null,
    @SerializedName("create_time") val createTime: Long? = null,
    @SerializedName("create_time_ns") val createTimeNs: Long? = null
): Serializable {
    /**
     * Returns only the class name, which keeps token values out of toString.
     */
    override fun toString(): String = javaClass.name
}
