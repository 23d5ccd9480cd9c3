/*
 * Prepares a text-to-video generation request before it is sent. Local first and last frame images
 * are uploaded through the pre-flow manager, and remote ones are reused as they are. An on-device
 * face check on the first frame picks video mode value 3 or 2, and the resolved images and mode
 * are written into the request. preProcess is the entry point and wraps the pair returned by
 * fillTextToVideoGenReq into a PreProcessResult. A failed upload stops processing early and
 * returns the unchanged request with a FAILED SubFlowResult; otherwise a SUCCESS result carries
 * the cache-hit status and frame report data.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.texttovideo

import com.bytedance.dreamina.agreement.DAVideoMode
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.VideoReportDataExtra
import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowHitCacheStatus
import com.bytedance.dreamina.generateimpl.entity.SubFlowResult
import com.bytedance.dreamina.generateimpl.entity.SubFlowState
import com.bytedance.dreamina.generateimpl.entity.VideoTaskExtra
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameItem
import com.bytedance.dreamina.generateimpl.imageref.isVideoFrameDataEmpty
import com.bytedance.dreamina.generateimpl.manager.feature.IPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.PreProcessResult
import com.bytedance.dreamina.generateimpl.manager.feature.getFeatureTag
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.preflow.biz.FaceRecognizeTaskInput
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.repository.ext.toReqImageInfo
import com.bytedance.dreamina.settings.generate.LivePhotoControlConfig
import com.bytedance.dreamina.settings.getSetting
import com.bytedance.dreamina.settings.generate.LivePhotoControlEnableConfig
import com.bytedance.dreamina.utils.ext.isNotNullOrEmpty
import com.bytedance.dreamina.utils.log.BLog

class TextToVideoPreProcessFactory : IPreProcessFactory<TextToVideoGenReq> {

    companion object {
        private val TAG = "TextToVideoPreProcessFactory".withAIFeaturePrefix()
    }

    override suspend fun preProcess(
        feature: TextToVideoGenReq
    ): PreProcessResult<TextToVideoGenReq> {
        // The pair holds the request, rebuilt or unchanged, and the sub-flow outcome; the FAILED
        // state is passed through rather than thrown.
        val (genReq, subFlowResult) = fillTextToVideoGenReq(feature)
        return PreProcessResult(genReq, subFlowResult)
    }

    /**
     * 使用人脸识别接口判断动态视频图是否包含人脸
     */
    suspend fun VideoFrameItem?.checkVideoFrameHasFace(): Boolean {
        // A missing frame counts as having no face, so the live-photo mode is not chosen.
        if (this == null) return false
        val result = genPreFlowManager().recognizeFace(
            FaceRecognizeTaskInput(
                imageSource = source,
                imagePath = displayImageUrl,
                onlyLocalDetect = true // 直接走端侧识别
            )
        )
        // Both conditions must hold: the recognition call reported success in first, and the
        // response has a non-empty face list. A successful call that finds no faces returns false.
        return result.first && result.second?.faceList.isNullOrEmpty().not()
    }

    suspend fun fillTextToVideoGenReq(textToVideoGenReq: TextToVideoGenReq): Pair<TextToVideoGenReq, SubFlowResult> {
        var firstFrameImageInfo: DreaminaImageInfo? = null
        var firstFrameImageSize: Long? = null
        var endFrameImageInfo: DreaminaImageInfo? = null
        var endFrameImageSize: Long? = null
        // This is set by each local upload, so when both frames are local the last-frame upload's
        // status overwrites the first-frame one.
        var hitCacheStatus: GenPreFlowHitCacheStatus? = null

        textToVideoGenReq.videoFrameData?.firstFrame?.let { firstFrame ->
            if (!firstFrame.isLocalImage()) {
                // A remote first frame needs no upload; only its featureTag is replaced by the
                // request's tag.
                firstFrameImageInfo = firstFrame.imageInfo.copy(
                    featureTag = textToVideoGenReq.getFeatureTag()
                )
            } else {
                // A null local URL is passed on as an empty string, leaving the upload call to
                // report the failure.
                val uploadResult = genPreFlowManager().uploadImage(
                    firstFrame.imageInfo.imageUrl ?: ""
                )
                if (uploadResult.first) {
                    firstFrameImageInfo = uploadResult.second?.imageMetaInfo?.let {
                        DreaminaImageInfo(
                            imageUri = it.imageUri,
                            featureTag = textToVideoGenReq.getFeatureTag(),
                            imageWidth = it.imageWidth,
                            imageHeight = it.imageHeight,
                            imageFormat = it.imageFormat,
                        )
                    }
                    firstFrameImageSize = uploadResult.second?.imageMetaInfo?.imageSize
                }
                // This is recorded whether or not the upload succeeded, so the failure result
                // below can still report it.
                hitCacheStatus = uploadResult.second?.hitCacheStatus
                // This is null either when the upload failed or when it succeeded without image
                // metadata; both end the whole pre-process.
                if (firstFrameImageInfo == null) {
                    BLog.error(TAG, "buildVideoGenReq: upload firstFrameImage failed")
                    return textToVideoGenReq to SubFlowResult(
                        subflowState = SubFlowState.FAILED,
                        errType = "preflow_upload_image",
                        errCode = uploadResult.second?.code.toString(),
                        dialogMsg = "upload firstFrameImage failed: ${uploadResult.second?.errmsg}",
                        preflowHitCacheStatus = hitCacheStatus
                    )
                }
            }
        }

        textToVideoGenReq.videoFrameData?.lastFrame?.let { lastFrame ->
            if (!lastFrame.isLocalImage()) {
                // A remote last frame is used unchanged; unlike the first frame, no featureTag is
                // applied.
                endFrameImageInfo = lastFrame.imageInfo
            } else {
                val lastFramePath = lastFrame.displayImageUrl
                // With no local path, the last frame is skipped instead of failing:
                // endFrameImageInfo stays null and processing continues.
                if (!lastFramePath.isNotNullOrEmpty()) {
                    BLog.error(TAG, "buildVideoGenReq no last frame data")
                    return@let
                }
                val uploadResult = genPreFlowManager().uploadImage(lastFramePath)
                if (uploadResult.first) {
                    endFrameImageInfo = uploadResult.second?.imageMetaInfo?.let {
                        // The uploaded last frame gets no featureTag, unlike the uploaded first
                        // frame.
                        DreaminaImageInfo(
                            imageUri = it.imageUri,
                            imageWidth = it.imageWidth,
                            imageHeight = it.imageHeight,
                            imageFormat = it.imageFormat,
                        )
                    }
                    endFrameImageSize = uploadResult.second?.imageMetaInfo?.imageSize
                }
                hitCacheStatus = uploadResult.second?.hitCacheStatus
                if (endFrameImageInfo == null) {
                    BLog.error(TAG, "buildVideoGenReq: upload lastFrameImage failed")
                    return textToVideoGenReq to SubFlowResult(
                        subflowState = SubFlowState.FAILED,
                        errType = "preflow_upload_image",
                        errCode = uploadResult.second?.code.toString(),
                        dialogMsg = "upload lastFrameImage failed: ${uploadResult.second?.errmsg}",
                        preflowHitCacheStatus = hitCacheStatus
                    )
                }
            }
        }
        val livePhotoControlEnableConfig =
            getSetting<LivePhotoControlConfig>(LivePhotoControlEnableConfig::class)
        // 存在帧数据 && 默认视频模型 && 存在人脸（人脸识别通过）
        val hasFace = if (textToVideoGenReq.videoFrameData.isVideoFrameDataEmpty().not()
            && GenerationModelEntity.isDefaultVideoModelKey(textToVideoGenReq.modelKey)
        ) {
            // Only the first frame is checked for faces, even when a last frame is present.
            textToVideoGenReq.videoFrameData?.firstFrame.checkVideoFrameHasFace()
        } else {
            false
        }
        // 与 DAVideoMode.value 对应
        val videoMode =
            if (livePhotoControlEnableConfig.enable && hasFace && !livePhotoControlEnableConfig.forceNotLivePhoto) {
                // The config must be enabled, a face must be found, and forceNotLivePhoto must be
                // false to get 3. For example, enable=true, hasFace=true and
                // forceNotLivePhoto=true gives 2.
                3
            } else {
                2
            }

        return textToVideoGenReq.let { videoReq ->
            videoReq.copy(
                videoGenInput = videoReq.videoGenInput?.also {
                    // also modifies the existing videoGenInput object in place, and the copied
                    // request points to that same object. If videoGenInput is null, the frames and
                    // mode are not applied at all.
                    it.firstFrameImage = firstFrameImageInfo?.toReqImageInfo()
                    it.endFrameImage = endFrameImageInfo?.toReqImageInfo()
                    // If no DAVideoMode has a matching value, videoMode is set to null.
                    it.videoMode = DAVideoMode.values().firstOrNull { mode ->
                        mode.value == videoMode
                    }

                },
                taskExtra = textToVideoGenReq.videoTaskExtra?.toMergedJson()
                    ?: VideoTaskExtra.getEmptyJson()
            )
        } to SubFlowResult(
            subflowState = SubFlowState.SUCCESS,
            preflowHitCacheStatus = hitCacheStatus,
            extraInfo = textToVideoGenReq.videoFrameData?.let {
                // Report data is attached only when frame data exists. The sizes are non-null only
                // for frames that were uploaded successfully from local storage.
                VideoReportDataExtra(
                    isFirstFrameFromLocal = it.firstFrame?.isLocalImage(),
                    isLastFrameFromLocal = it.lastFrame?.isLocalImage(),
                    firstFrameDataSize = firstFrameImageSize,
                    lastFrameDataSize = endFrameImageSize
                )
            },
        )
    }
}
