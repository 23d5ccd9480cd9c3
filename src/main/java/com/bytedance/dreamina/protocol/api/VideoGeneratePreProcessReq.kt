/*
 * A batch of pre-process tasks, each keyed by its submitId and typed by processType.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoGeneratePreProcessReq(
    @SerializedName("input_list") val inputList: List<VideoGeneratePreProcessInput>? = null,
) : Serializable
