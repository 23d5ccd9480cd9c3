package com.bytedance.dreamina.generateimpl.manager.feature.lipsync

import com.bytedance.dreamina.agreement.DALipSyncReferenceType
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameItem
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.generateimpl.linesact.model.LipSyncDetectItem
import com.bytedance.dreamina.generateimpl.linesact.model.LipSyncDetectRes
import com.bytedance.dreamina.generateimpl.record.model.video.LipSyncInputParam
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo

object LipSyncUtil {

    /**
     * 生成linesAct ref信息
     */
    fun toLinesActRef(param: LipSyncInputParam): LinesActRef? {
        // Image references map to RemoteImage, and video or aiVideo references map to RemoteVideo.
        // Any other referenceType, including null, gives no ref.
        return when(param.referenceType) {
            DALipSyncReferenceType.image -> {
                // A missing image falls back to format "jpg", a 0×0 size and empty URL and URI.
                // The detect result holds exactly one item built from faceImage, and the selected
                // avatar falls back to an empty DreaminaImageInfo.
                return LinesActRef.RemoteImage(
                    imageType = "image/${param.image?.format}",
                    format = param.image?.format ?: "jpg",
                    width = param.image?.width ?: 0,
                    height = param.image?.height ?: 0,
                    imageUrl = param.image?.imageUrl ?: "",
                    "",
                    "",
                    imageUri = param.image?.imageUri ?: "",
                    detectRes = LipSyncDetectRes(
                        detectList = mutableListOf(LipSyncDetectItem(picUri = param.faceImage)),
                        supportMode = param.supportModeList ?: emptyList(),
                        selectedAvatar = VideoFrameItem(param.image ?: DreaminaImageInfo())
                    )
                )
            }
            DALipSyncReferenceType.video, DALipSyncReferenceType.aiVideo -> {
                // The URL, duration, URI and cover are read from param.video. Each missing field
                // becomes an empty string or 0.
                LinesActRef.RemoteVideo(
                    videoType = "video/${param.image?.format}",
                    format = param.image?.format ?: "",
                    width = param.image?.width ?: 0,
                    height = param.image?.height ?: 0,
                    videoUrl = param.video?.videoUrl ?: "",
                    duration = param.video?.duration?.toLong() ?: 0L,
                    "",
                    "",
                    videoUri = param.video?.vid ?: "",
                    coverUri = param.video?.coverUrl ?: "",
                )
            }
            else -> null
        }
    }

}
