/*
 * The results of a pre-process batch, one VideoGeneratePreProcessResult per task, matched to its
 * input by submitId.
 */
package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoGeneratePreProcessData(
    @SerializedName("task_list") val taskList: List<VideoGeneratePreProcessResult>? = null,
) : Serializable
