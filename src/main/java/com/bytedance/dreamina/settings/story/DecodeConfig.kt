/*
 * Holds two codec block flags and an optional device string, read by Gson under the keys on each
 * field.
 */
package com.bytedance.dreamina.settings.story

import com.bytedance.dreamina.settings.IConfig
import com.google.gson.annotations.SerializedName

/**
 * Both flags default to true and the device to an empty string, so both stay on unless the
 * settings turn them off.
 */
data class DecodeConfig(
    //is_h264_block
    @SerializedName("is_h264_block")
    val isH264Block: Boolean = true,
    //is_265_block
    @SerializedName("is_265_block")
    val isH265Block: Boolean = true,
    //device
    @SerializedName("device")
    val device: String? = "",
) : IConfig<DecodeConfig>{
    override fun toString(): String {
        return "DecodeConfig(isH264Block=$isH264Block, isH265Block=$isH265Block, device=$device)"
    }
}
