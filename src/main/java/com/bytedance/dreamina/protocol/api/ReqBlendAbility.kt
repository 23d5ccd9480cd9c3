package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.ByteEdit
import com.bytedance.dreamina.streamprotocol.ControlNetParams
import com.bytedance.dreamina.streamprotocol.FaceRecognize
import com.bytedance.dreamina.streamprotocol.IpKeepParam
import com.bytedance.dreamina.streamprotocol.MCommonAssets
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One ability of a blend request: its name, the uploaded images it reads and that ability's own
 * parameters.
 */
data class ReqBlendAbility(
    @SerializedName("name") val name: String? = null,
    @SerializedName("image_uri_list") val imageUriList: List<String>? = null,
    @SerializedName("face_recognize_list") val faceRecognizeList: List<List<FaceRecognize>>? = null,
    @SerializedName("image_weight_list") val imageWeightList: List<Double>? = null,
    @SerializedName("control_net_list") val controlNetList: List<ControlNetParams>? = null,
    @SerializedName("extra") val extra: String? = null,
    @SerializedName("strength") val strength: Double? = null,
    @SerializedName("mask_index") val maskIndex: Int? = null,
    @SerializedName("ip_keep_list") val ipKeepList: List<IpKeepParam>? = null,
    @SerializedName("style_reference") val styleReference: StyleReference? = null,
    @SerializedName("common_asset") val commonAsset: MCommonAssets? = null,
    @SerializedName("mix_ip_keep_byte_edit") val mixIpKeepByteEdit: Boolean? = null,
    @SerializedName("byte_edit") val byteEdit: ByteEdit? = null,
    @SerializedName("actual_url") val actualUrl: String? = null,
) : Serializable
