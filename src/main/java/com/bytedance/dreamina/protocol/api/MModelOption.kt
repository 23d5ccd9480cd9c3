package com.bytedance.dreamina.protocol.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One option of a video model, such as its lens motion value.
 */
data class MModelOption(
    @SerializedName("lens_motion_val") val lensMotionVal: Double? = null,
) : Serializable
