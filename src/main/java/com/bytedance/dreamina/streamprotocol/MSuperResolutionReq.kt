/*
 * Holds a super-resolution request with core and post-edit parameters plus the target canvas
 * layer, each optional and serialized by Gson.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MSuperResolutionReq(
    // 核心参数
    @SerializedName("core_param")
    val coreParam: GenCoreParam? = null,
    // 后置参数
    @SerializedName("postedit_param")
    val posteditParam: PostEditParam? = null,
    // 画布中的layer id
    @SerializedName("canvas_layer_id")
    val canvasLayerId: Long? = null
) : Serializable {
    /**
     * Omits every field value from the string form.
     */
    override fun toString(): String = javaClass.name
}
