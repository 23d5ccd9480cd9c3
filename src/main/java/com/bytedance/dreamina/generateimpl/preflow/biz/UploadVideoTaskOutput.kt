package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskOutput

/** vid is the uploaded video's (or audio's) id in the media store; null when the upload failed. */
class UploadVideoTaskOutput(
    val vid: String? = null,
    val code: Int? = null,
    val errmsg: String? = null,
) : GenPreFlowTaskOutput()
