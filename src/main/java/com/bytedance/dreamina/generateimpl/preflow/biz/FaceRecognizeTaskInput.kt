/*
 * Carries the inputs of a face-recognition pre-flow task: image source and path, an optional
 * uploaded key or stored face zip url, and flags for local-only detection and a lip-sync check.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskInput
import com.bytedance.dreamina.generateimpl.imageref.ImageSource

data class FaceRecognizeTaskInput (
    val imageSource: ImageSource,
    val imagePath :String,
    // 已上传图片的tosKey
    val tosKey: String? = null,
    // 已存储的人脸数据zip包url
    val faceZipUrl: String? = null,
    // true表示本地识别不到也不进行远端识别
    val onlyLocalDetect:Boolean = false,
    val onRemoteDetectListener: ((Boolean) -> Unit)? = null,
    // the face is looked for to lip-sync it
    val checkLipSync: Boolean = false,
) : GenPreFlowTaskInput
