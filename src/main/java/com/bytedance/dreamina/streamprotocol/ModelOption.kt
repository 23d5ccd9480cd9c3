/*
 * Carries two nullable model settings read from JSON by their serialized names: the
 * text-to-image-to-video switch and the image-model request key.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 模型选项配置信息
 */
data class ModelOption(
    @SerializedName("enable_t2i2v")
    val enableT2i2v: Boolean? = null,          // 是否开启文生图生视频
    @SerializedName("t2i_req_key")
    val t2iReqKey: String? = null,           // 文生图对应生图模型的 reqkey
) : Serializable {
    override fun toString(): String = javaClass.name
}
