/*
 * Builds the pre-process inputs that run image detection on a video template cover, then reads the
 * detection code back from a result. The config decides between one request and one request per
 * model. Each submit id comes from the caller's callback with the chosen model key.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.ext

import com.bytedance.dreamina.protocol.api.GetVideoCommonConfigData
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessInput
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessResult
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.protocol.common.VideoTemplateImageDetectInput

public fun GetVideoCommonConfigData?.buildPreProcessInputs(
    coverUri: String?,
    createDetectSubmitId: (modelKey: String) -> String
): List<VideoGeneratePreProcessInput> {
    // Every input built here uses this same process type.
    val inputType = 3
    return when {
        // With no config, a single input is built with no model key, and its submit id is created
        // from an empty key.
        this == null -> {
            val inputId = createDetectSubmitId("")
            val input = VideoTemplateImageDetectInput(
                fileInfo = ImageInfo(imageUri = coverUri)
            )
            listOf(
                VideoGeneratePreProcessInput(
                    submitId = inputId,
                    processType = inputType,
                    videoTemplateImageDetectInput = input
                )
            )
        }

        // This branch is taken when forbiddenDisplay is true or null, or when there are no models.
        // It builds a single input for the model whose key equals modelReqKeyEmptyReplace, or for
        // "" when none matches, such as when the list is empty.
        this.forbiddenDisplay != false || this.modelList.isNullOrEmpty() -> {
            val modelKey = modelList?.filter {
                it.modelReqKey == modelReqKeyEmptyReplace
            }?.firstOrNull()?.modelReqKey.orEmpty()
            val input = VideoTemplateImageDetectInput(
                fileInfo = ImageInfo(imageUri = coverUri),
                modelReqKey = modelKey
            )
            listOf(
                VideoGeneratePreProcessInput(
                    submitId = createDetectSubmitId(modelKey),
                    processType = inputType,
                    videoTemplateImageDetectInput = input
                )
            )
        }

        else -> modelList.orEmpty().map { model ->
            val input = VideoTemplateImageDetectInput(
                fileInfo = ImageInfo(imageUri = coverUri),
                modelReqKey = model.modelReqKey
            )
            // One input per model, in list order; a null model key gives a submit id built from
            // "".
            VideoGeneratePreProcessInput(
                submitId = createDetectSubmitId(model.modelReqKey.orEmpty()),
                processType = inputType,
                videoTemplateImageDetectInput = input
            )
        }
    }
}

/**
 * A status of 40 returns "40" directly. Any other status returns the detect code, or "" when the
 * detect info or code is null.
 */
public fun VideoGeneratePreProcessResult.getVideoTemplateDetectCode(): String {
    return when (status) {
        40 -> {
            "40"
        }

        else -> {
            videoTemplateImageDetectInfo?.detectCode.orEmpty()
        }
    }
}
