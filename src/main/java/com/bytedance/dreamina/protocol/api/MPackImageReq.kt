/*
 * The request body for packing images: the images to pack, serialized under image_list.
 */
package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MPackImageReq(
    @SerializedName("image_list") val imageList: List<ImageInfo>,
) : Serializable
