/*
 * Turns stored lip-sync input params into the LinesActRef that goes into a lip-sync request.
 * toLinesActRef picks a remote image or remote video reference from the referenceType and fills
 * each field from the stored image or video info. Any missing value is replaced with an empty
 * string, zero or a default.
 */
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
        // The image type gives RemoteImage, the video and aiVideo types give RemoteVideo, and any
        // other type, null included, gives null.
        return when(param.referenceType) {
            DALipSyncReferenceType.image -> {
                // A missing image format falls back to "jpg" in both the format and the MIME type,
                // so a null image gives "image/jpg", a size of 0 by 0 and empty URL and key
                // strings.
                return LinesActRef.RemoteImage(
                    imageMimeType = "image/${param.image?.format ?: "jpg"}",
                    imageFormat = param.image?.format ?: "jpg",
                    imageWidth = param.image?.width ?: 0,
                    imageHeight = param.image?.height ?: 0,
                    srcUrl = param.image?.imageUrl ?: "",
                    "",
                    "",
                    tosKey = param.image?.imageUri ?: "",
                    detectRes = LipSyncDetectRes(
                        detectItemList = mutableListOf(LipSyncDetectItem(faceImage = param.faceImage)),
                        supportModeList = param.supportModeList ?: emptyList(),
                        rawImage = VideoFrameItem(param.image ?: DreaminaImageInfo())
                    )
                )
            }
            DALipSyncReferenceType.video, DALipSyncReferenceType.aiVideo -> {
                // The format, size, URL, duration, URI and cover are read from param.video. Each
                // missing field becomes an empty string or 0.
                LinesActRef.RemoteVideo(
                    videoMimeType = "video/${param.video?.format}",
                    videoFormat = param.video?.format ?: "",
                    videoWidth = param.video?.width ?: 0,
                    videoHeight = param.video?.height ?: 0,
                    srcUrl = param.video?.videoUrl ?: "",
                    duration = param.video?.duration?.toLong() ?: 0L,
                    "",
                    "",
                    vid = param.video?.vid ?: "",
                    coverUrl = param.video?.coverUrl ?: "",
                )
            }
            else -> null
        }
    }

}
