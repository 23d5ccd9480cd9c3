/*
 * Holds a painting request body: Gson writes each property under its annotated snake_case key, and
 * every field defaults to null, so callers set only the parts they need.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MPaintingReq(
    @SerializedName("core_param")
    val coreParam: GenCoreParam? = null,
    @SerializedName("postedit_param")
    val posteditParam: PostEditParam? = null,
    @SerializedName("mask_uri")
    val maskUri: String? = null,
    @SerializedName("up_scale")
    val upScale: ReqOutPaintingUpScale? = null,
    @SerializedName("origin_uri")
    val originUri: String? = null
) : Serializable {
    /**
     * Returns only the class name, so logging an instance never prints its URIs or parameters.
     */
    override fun toString(): String = javaClass.name
}
