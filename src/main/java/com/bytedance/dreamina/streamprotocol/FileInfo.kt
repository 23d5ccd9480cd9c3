/*
 * Refers to a file by URI, URL or inline base64 text; all three are nullable and this class
 * requires none of them.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FileInfo(
    @SerializedName("file_uri")
    val fileUri: String? = null,
    @SerializedName("file_url")
    val fileUrl: String? = null,
    @SerializedName("base64")
    val base64: String? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
