package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FaceRecognizeResp(
    @SerializedName("ret") val ret: String? = null,
    @SerializedName("errmsg") val errmsg: String? = null,
    @SerializedName("systime") val systime: String? = null,
    @SerializedName("logid") val logid: String? = null,
    @SerializedName("data") val data: FaceRecognizeData? = null,
) : Serializable

/** The faces found, one list per requested image, in request order. */
data class FaceRecognizeData(
    @SerializedName("face_recognize_list") val faceRecognizeList: List<List<FaceInfo>>? = null,
) : Serializable

/** One face: its key points and its rectangle, in image pixels. */
data class FaceInfo(
    @SerializedName("keypoint") val keypoint: List<Int>? = null,
    @SerializedName("face_rect") val faceRect: List<Int>? = null,
) : Serializable
