package com.bytedance.dreamina.ugprotocol

import com.google.gson.annotations.SerializedName

/** The API envelope: errNo is its "ret", 0 on success. */
data class GenShareIDResp(
    @SerializedName("ret") val errNo: Int = -1,
    @SerializedName("errmsg") val errTips: String? = null,
    @SerializedName("data") val data: GenShareIDData? = null,
)

/** The share id of a set of items, with the digest that the server signs it with. */
data class GenShareIDData(
    @SerializedName("share_id") val shareID: String? = null,
    @SerializedName("digest") private val digest: String? = null,
) {
    fun getDigest(): String? = digest
}
