/*
 * Input for an IP detect task: the image source, the local image path, an optional uploaded image
 * key and an enterFrom value.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskInput
import com.bytedance.dreamina.generateimpl.imageref.ImageSource

data class IpDetectTaskInput(
    val imageSource: ImageSource,
    val imagePath: String,
    val tosKey: String?,
    val enterFrom: String,
) : GenPreFlowTaskInput
