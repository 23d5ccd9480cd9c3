/*
 * Describes one file by id, inline content, URI and integer type code, all optional and null by
 * default.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommonFile(
    @SerializedName("file_id") val fileId: String? = null,
    @SerializedName("file_content") val fileContent: String? = null,
    @SerializedName("file_uri") val fileUri: String? = null,
    @SerializedName("file_type") val fileType: Int? = null,
) : Serializable {
    /**
     * Returns the class name only, never the file content.
     */
    override fun toString(): String {
        return CommonFile::class.java.name
    }
}
