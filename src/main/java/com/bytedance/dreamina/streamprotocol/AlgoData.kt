/*
 * Gson-mapped record of image info, a status code, request and response JSON kept as unparsed
 * strings, and an extension object, all null by default.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AlgoData(
    @SerializedName("image_info")
    val imageInfo: ImageInfo? = null,
    @SerializedName("status_code")
    val statusCode: Int? = null,
    @SerializedName("req_json")
    val reqJson: String? = null,
    @SerializedName("resp_json")
    val respJson: String? = null,
    @SerializedName("ext")
    val ext: DataExt? = null
)  : Serializable {
    override fun toString(): String {
        return AlgoData::class.java.name
    }
}
