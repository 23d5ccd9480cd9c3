package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.LensMotionValue
import com.bytedance.dreamina.streamprotocol.OptionEnumValue
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One option of a video model under its key, with the values it can take.
 */
data class MModelOption(
    @SerializedName("key") val key: String? = null,
    @SerializedName("enum_val") val enumVal: OptionEnumValue? = null,
    @SerializedName("lens_motion_val") val lensMotionVal: LensMotionValue? = null,
    @SerializedName("forbidden_display") val forbiddenDisplay: Boolean? = null,
) : Serializable
