/*
 * Input for an IP check: the request scene, the image source and local path, and an optional
 * already-uploaded image key.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskInput
import com.bytedance.dreamina.generateimpl.imageref.ImageSource

data class IpCheckTaskInput(
    val scene: String,
    val imageSource: ImageSource,
    val imagePath: String,
    val tosKey: String?,   // 如果 tosKey 为空则执行 UploadTask
) : GenPreFlowTaskInput
