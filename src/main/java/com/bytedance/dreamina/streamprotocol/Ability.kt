/*
 * Describes an ability by name with optional nested settings for text-to-image, face swap,
 * background painting, control net, image-to-image and ipKeep, each under its own JSON key.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Any mix of the settings may be present; unset ones stay null.
 */
data class Ability(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("text_to_image")
    val textToImage: Text2ImageAbility? = null,
    @SerializedName("face_swap")
    val faceSwap: FaceSwapAbility? = null,
    @SerializedName("bg_paint")
    val bgPaint: BgPaintAbility? = null,
    @SerializedName("control_net")
    val controlNet: ControlNetAbility? = null,
    @SerializedName("image_to_image")
    val imageToImage: Image2ImageAbility? = null,
    @SerializedName("ip_keep")
    val ipKeep: IpKeepAbility? = null
): Serializable {
    /**
     * Prints only the class name.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
