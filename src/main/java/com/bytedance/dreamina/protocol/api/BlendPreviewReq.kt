package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A preview of one reference ability (a ControlNet effect image) for the model's request key. */
data class BlendPreviewReq(
    @SerializedName("model_req_key") val modelReqKey: String? = null,
    @SerializedName("ability") val ability: ReqBlendAbility? = null,
) : Serializable
