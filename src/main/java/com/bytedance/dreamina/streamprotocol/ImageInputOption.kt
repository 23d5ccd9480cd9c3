/*
 * Groups the common options and out-painting settings of an image input; either one stays null
 * when its JSON key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageInputOption(
    @SerializedName("common_op")
    val commonOp: ImageInputCommonOption? = null,
    @SerializedName("out_painting")
    val outPainting: ReqOutPaintingUpScale? = null
) : Serializable {
    override fun toString(): String = javaClass.name
}
