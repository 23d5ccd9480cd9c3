/*
 * Runs lip-sync face detection on a generated image or a generated video and publishes the outcome
 * as DetectResult values on a caller-supplied MutableSharedFlow. Each start method launches a job
 * in the given scope that emits LOADING first and, when the run completes, either SUCCEED with a
 * LinesActRef built from the detection data or FAILED with a localized message. Both methods send
 * a success or fail status through reportDetectStatus, and a cancel status when the returned job
 * is cancelled. No state is kept between calls, so the flow and the scope belong to the caller.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.generateimpl.linesact.util.LipSyncDetectService
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.record.utils.pickVideoFromMultiResolution
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.report.AiVideoFaceDetectionStatusReporter
import com.bytedance.dreamina.report.reportWithContext
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.utils.coroutine.onCancel
import com.bytedance.dreamina.utils.getString
import com.bytedance.dreamina.utils.ext.isValid
import com.lemon.dreamina.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

object LipSyncDetectUtils {

    /**
     * LOADING, SUCCEED and FAILED are emitted on the flow; CANCEL is not emitted by the code here.
     */
    enum class LipSyncDetectState {
        LOADING, SUCCEED, FAILED, CANCEL
    }

    /**
     * res is set only with SUCCEED and errorMsg only with FAILED.
     */
    data class DetectResult(
        val state: LipSyncDetectState,
        val res: LinesActRef? = null,
        val errorMsg: String? = null
    )

    /**
     * status is compared with the literal "fail", so callers must pass "fail" exactly for an error
     * message to be reported; for "success" or "cancel" the error argument is dropped.
     */
    fun reportDetectStatus(
        status: String,
        error: String?,
        fromPage: String,
        enterFrom: String,
        materialType: String
    ) {
        AiVideoFaceDetectionStatusReporter(
                enterFrom = enterFrom,
                // only failures carry an error message
                errorMsg = if (status == "fail") error ?: "no face detected" else null,
                fromPage = fromPage,
                materialType = materialType,
                status = status
            ).reportWithContext()
    }

    fun startImageDetect(
        scope: CoroutineScope,
        recordData: ImageGenRecordData,
        imageUri: String?,
        fromPage: String,
        enterFrom: String,
        imageInfo: DreaminaImageInfo,
        detectService: LipSyncDetectService,
        dataFlow: MutableSharedFlow<DetectResult>
    ): Job {
        // Detection runs inside a new job in the caller's scope, so cancelling that scope also
        // stops the detection.
        val detectJob = scope.launch {
            dataFlow.emit(DetectResult(LipSyncDetectState.LOADING))

            // The image frame is built and sent for detection on the IO dispatcher, and the result
            // is used back in the launching context.
            val frameItem = withContext(Dispatchers.IO) {
                val itemWithImage = imageInfo.toVideoFrameItem().withImageUri(imageUri)
                detectService.detectImageFrame(fromPage = "image_preview_page", frameItem = itemWithImage)
            }

            // This is null when detectItemList is null, and true for an empty list because all()
            // on an empty list returns true, so an empty list fails with the busy message.
            val allServerBusy = frameItem.detectItemList?.all { it.isServerBusy }

            // For example, errorCode 0 with one item that is not busy succeeds, while errorCode 0
            // with every item busy fails.
            val isSuccess = allServerBusy != true && frameItem.errorCode == 0

            reportDetectStatus(
                if (isSuccess) "success" else "fail",
                frameItem.errorMsg,
                fromPage,
                enterFrom,
                "image"
            )

            if (isSuccess) {
                // For a format of "png" the MIME type becomes "image/png"; a missing format leaves
                // both MIME type and format as empty strings, and missing sizes become 0.
                val result = LinesActRef.RemoteImage(
                    imageMimeType = frameItem.rawImage.imageInfo.format?.let { "image/$it" } ?: "",
                    imageFormat = frameItem.rawImage.imageInfo.format ?: "",
                    imageWidth = frameItem.rawImage.imageInfo.width ?: 0,
                    imageHeight = frameItem.rawImage.imageInfo.height ?: 0,
                    srcUrl = frameItem.rawImage.displayImageUrl,
                    historyId = recordData.recordId,
                    itemId = imageUri ?: "",
                    tosKey = frameItem.rawImage.imageInfo.imageUri.orEmpty(),
                    detectRes = frameItem
                )
                dataFlow.emit(DetectResult(LipSyncDetectState.SUCCEED, result))
            } else {
                // The busy message takes priority; otherwise the server's errorMsg is used if it
                // passes isValid, and the no-character text is the final fallback.
                dataFlow.emit(
                    DetectResult(
                        state = LipSyncDetectState.FAILED,
                        errorMsg = if (allServerBusy == true) getString(R.string.app_toast_create_role_busy)
                        else frameItem.errorMsg?.takeIf { it.isValid() }
                            ?: getString(R.string.app_toast_no_character_detected)
                    )
                )
            }
        }

        // The cancel status is reported with the "image" material type, matching the success and
        // fail reports above.
        detectJob.onCancel { reportDetectStatus("cancel", "", fromPage, enterFrom, "image") }

        return detectJob
    }

    fun startVideoDetect(
        scope: CoroutineScope,
        recordData: VideoGenRecordData,
        effectItem: EffectItem,
        fromPage: String,
        enterFrom: String,
        detectService: LipSyncDetectService,
        dataFlow: MutableSharedFlow<DetectResult>
    ): Job {

        val detectJob = scope.launch {
            dataFlow.emit(DetectResult(LipSyncDetectState.LOADING))

            // The video and its vid must both be present, because vid is the cache key and the
            // video supplies the result fields.
            val video = recordData?.videoItem
            val vid = video?.vid

            if (recordData == null || effectItem == null || video == null || vid.isNullOrEmpty()) {
                dataFlow.emit(DetectResult(
                    state = LipSyncDetectState.FAILED,
                    errorMsg = getString(R.string.dreamina_ai_video_detect_fail)
                ))
                // This path emits FAILED without calling reportDetectStatus, so no status is
                // reported for missing input.
                return@launch
            }

            // a cached status is used when present, otherwise the video is detected
            val detectStatus = detectService.getCachedDetectStatus(vid) ?: detectService.detectVideo(recordData)
            // 20 marks a passed detection
            val isSuccess = detectStatus == 20

            reportDetectStatus(
                if (isSuccess) "success" else "fail",
                "",
                fromPage,
                enterFrom,
                "ai_video"
            )

            if (isSuccess) {
                // The chosen resolution can be null; in that case FAILED is emitted even though
                // detection passed and success was already reported.
                val item = video.pickVideoFromMultiResolution()
                item?.let {
                    // A missing format falls back to "mp4", so the MIME type becomes "video/mp4",
                    // and missing sizes fall back to 1080 by 720.
                    val ext = item.format ?: "mp4"
                    val result = LinesActRef.RemoteVideo(
                        videoMimeType = "video/${ext}",
                        videoFormat = ext,
                        videoWidth = item.width ?: 1080,
                        videoHeight = item.height ?: 720,
                        srcUrl = item.videoUrl ?: "",
                        duration = video.durationMs,
                        historyId = recordData.recordId,
                        itemId = video.id,
                        vid = video.vid,
                        coverUrl = video.coverUrl
                    )
                    dataFlow.emit(DetectResult(LipSyncDetectState.SUCCEED, result))
                } ?: dataFlow.emit(
                    DetectResult(
                        state = LipSyncDetectState.FAILED,
                        errorMsg = getString(R.string.dreamina_ai_video_detect_fail)
                    )
                )
            } else {
                dataFlow.emit(
                    DetectResult(
                        state = LipSyncDetectState.FAILED,
                        errorMsg = getString(R.string.dreamina_ai_video_detect_fail)
                    )
                )
            }
        }
        // This uses the same material type, "ai_video", as the success and fail reports.
        detectJob.onCancel { reportDetectStatus("cancel", "", fromPage, enterFrom, "ai_video") }
        return detectJob
    }
}
