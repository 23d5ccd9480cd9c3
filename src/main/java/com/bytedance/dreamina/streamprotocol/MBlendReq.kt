/*
 * Describes a blend request in JSON: core generation parameters, a list of blend abilities, image
 * size, history option, prompt placeholder info and post-edit parameters, each optional and null
 * when absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MBlendReq(
    @SerializedName("core_param")
    val coreParam: GenCoreParam? = null,
    @SerializedName("ability_list")
    val abilityList: List<MReqBlendAbility>? = null,
    @SerializedName("image_size")
    val imageSize: Int? = null,
    @SerializedName("history_option")
    val historyOption: MHistoryOption? = null,
    @SerializedName("prompt_placeholder_info_list")
    val promptPlaceholderInfoList: List<BlendPromptPlaceHolderInfo>? = null,
    @SerializedName("postedit_param")
    val posteditParam: PostEditParam? = null
) : Serializable {
    /**
     * Replaces the data-class default, so logs show the class name and none of the field values.
     */
    override fun toString() = javaClass.name
}
