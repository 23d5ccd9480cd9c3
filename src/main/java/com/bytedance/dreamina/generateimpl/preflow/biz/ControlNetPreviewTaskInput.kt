/*
 * Carries one ControlNet preview request; the executor keys tasks by imagePath and controlNetType
 * only.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskInput

data class ControlNetPreviewTaskInput(
    val controlNetType: String,
    val imagePath: String,
    val imageTosKey: String?,
    val enterFrom: String,
) : GenPreFlowTaskInput
