/*
 * Wraps a list of VersionInfo entries with an err code and msg text; a missing info key leaves the
 * list null, not empty.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VersionRsp(
    @SerializedName("info") val info: List<VersionInfo>? = null,
    @SerializedName("err") val err: Int? = null,
    @SerializedName("msg") val msg: String? = null,
): Serializable {
    override fun toString(): String {
        return VersionRsp::class.java.name
    }
}
