package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.FileInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Runs one server-side algorithm (e.g. the uploaded-image check) on the given files. */
data class AlgoProxyReq(
    @SerializedName("algo_id") val algoId: String? = null,
    @SerializedName("scene") val scene: String? = null,
    @SerializedName("input_files") val inputFiles: List<FileInfo>? = null,
    @SerializedName("options") val options: AlgoProxyOptions? = null,
) : Serializable
