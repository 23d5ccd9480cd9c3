/*
 * Result of an image upload: the uploaded image's metadata on success, otherwise a fail reason and
 * message.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskOutput
import com.bytedance.dreamina.generateimpl.entity.ImageMetaInfo

class UploadImageTaskOutput(
    val imageMetaInfo: ImageMetaInfo? = null,
    val failReason: FailReason? = null,
    val code: Int? = null,
    val errmsg: String? = null,
) : GenPreFlowTaskOutput() {
    /**
     * IMAGE_NOT_EXIST when the path is not a file; IMAGE_UPLOAD_FAIL when decoding or the upload
     * throws.
     */
    enum class FailReason {
        IMAGE_NOT_EXIST,
        IMAGE_UPLOAD_FAIL,
    }
}
