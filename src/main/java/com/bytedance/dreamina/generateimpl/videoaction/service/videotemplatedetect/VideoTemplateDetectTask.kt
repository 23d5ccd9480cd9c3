/*
 * Runs one video template detection job for a single submit id. A pending job is carried through
 * three steps: trim an over-long local video, upload it to obtain a vid, then submit a detect
 * request and either take the finished result at once or wait for it through the inherited
 * waitLongChainResult. The mutable entity mirrors a database row, and each update helper rewrites
 * both the in-memory copy and the stored field, so a job that runs again skips any step whose
 * output (extractPath, vid) is already saved. Progress goes to detectChangeListener as DetectInfo
 * events, and reportStep records timing and error codes for each step.
 */
package com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect

import com.bytedance.dreamina.database.LocalRepository
import com.bytedance.dreamina.database.dao.VideoTemplateDetectTaskDao
import com.bytedance.dreamina.database.entity.VideoTemplateDetectTaskEntity
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.generateimpl.videoaction.module.longchain.LongChainMonitor
import com.bytedance.dreamina.generateimpl.videoaction.module.longchain.LongChainTask
import com.bytedance.dreamina.generateimpl.videoaction.utils.detectFailMessage
import com.bytedance.dreamina.generateimpl.videoaction.utils.isDetectDone
import com.bytedance.dreamina.generateimpl.videoaction.utils.isDetectFailed
import com.bytedance.dreamina.generateimpl.videoaction.utils.isDetectFinished
import com.bytedance.dreamina.generateimpl.videoaction.utils.isDetectPending
import com.bytedance.dreamina.generateimpl.videoaction.utils.isDetectRunning
import com.bytedance.dreamina.generateimpl.videoaction.utils.isDetectSuccess
import com.bytedance.dreamina.generateimpl.videoaction.utils.toVideoActionTag
import com.bytedance.dreamina.libve.util.VEVideoUtils
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.MGetVideoGeneratePreProcessResultReq
import com.bytedance.dreamina.protocol.api.MGetVideoGeneratePreProcessResultResponse
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessInput
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessReq
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessResponse
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessResult
import com.bytedance.dreamina.streamprotocol.VideoInfo
import com.bytedance.dreamina.protocol.common.VideoTemplateVideoDetectInfo
import com.bytedance.dreamina.protocol.common.VideoTemplateVideoDetectInput
import com.bytedance.dreamina.report.VideoActionTechAddTemplateReporter
import com.bytedance.dreamina.report.reportWithContext
import com.bytedance.dreamina.repository.network.request
import com.bytedance.dreamina.settings.disk.isDiskManagerEnabled
import com.bytedance.dreamina.settings.generate.VideoActionConfig
import com.bytedance.dreamina.settings.generate.VideoActionConfigSettings
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.utils.DirectoryUtil
import com.bytedance.dreamina.utils.disk.DreaminaFileStorageType
import com.bytedance.dreamina.utils.disk.DreaminaFileManager
import com.bytedance.dreamina.utils.ext.safeToInt
import com.bytedance.dreamina.utils.file.FileUtils
import com.bytedance.dreamina.utils.formatString
import com.bytedance.dreamina.utils.getString
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R
import java.io.File

/**
 * silent is passed to reports as 1 or 0 and suppresses the crop-start and crop-skip events, though
 * not the crop-success event or the events sent from prepare and onExecuted. entity is reassigned
 * by every update helper, so each event carries the entity as it stood when the event was sent.
 */
class VideoTemplateDetectTask(
    submitId: String,
    private val silent: Boolean,
    var entity: VideoTemplateDetectTaskEntity,
    longChainMonitor: LongChainMonitor<VideoTemplateDetectWSNotifyMsg>,
    private val detectChangeListener: (DetectInfo) -> Unit
) : LongChainTask<VideoTemplateDetectWSNotifyMsg, VideoGeneratePreProcessResult?>(submitId, longChainMonitor) {

    /**
     * Empty means no directory has been resolved yet; getOrCreateTmpDir fills it once and keeps it
     * for the task's lifetime.
     */
    private var tmpDir = ""

    /**
     * Sends DetectStart with the entity as it was first loaded, before submit changes any field.
     */
    override fun prepare() {
        detectChangeListener.invoke(DetectInfo(submitId, VideoTemplateDetectStatus.DetectStart, entity = entity))
    }

    /**
     * Resolves and creates the directory only on the first call. Later calls return the cached
     * path without checking that it still exists.
     */
    fun getOrCreateTmpDir(): String {
        if (tmpDir.isEmpty()) {
            tmpDir = DirectoryUtil.getDirPath("dreamina_video_action_tmp")
            val dir = File(tmpDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }
        return tmpDir
    }

    /**
     * Looked up from LocalRepository on each access rather than stored in a field.
     */
    val dao: VideoTemplateDetectTaskDao
        get() = LocalRepository.videoTemplateDetectTaskDao

    /**
     * Each update helper first replaces entity with a copy that has one field changed, then writes
     * that field through the DAO, keyed by submitId. Listeners called afterwards therefore see the
     * new value.
     */
    fun updateDuration(duration: Long) {
        this.entity = this.entity.copy(duration = duration)
        dao.updateDuration(this.submitId, duration)
    }

    fun updateLocalPath(path: String?) {
        this.entity = this.entity.copy(extractPath = path)
        dao.updateExtractPath(submitId, path)
    }

    fun updateStatus(status: Int) {
        this.entity = this.entity.copy(status = status)
        dao.updateStatus(submitId, status)
    }

    fun updateVid(vid: String?) {
        this.entity = this.entity.copy(vid = vid)
        dao.updateVid(submitId, vid)
    }

    /**
     * Uses the batch query with a one-element list. Returns null if the request fails or the
     * returned task list is empty.
     */
    suspend fun fetchResult(): VideoGeneratePreProcessResult? {
        val resp = requestDetectResult(listOf(submitId))
        return resp?.data?.taskList?.firstOrNull()
    }

    /**
     * When result is null, the entity's current status is written back unchanged, so the stored
     * status is not overwritten. Success requires both isDetectSuccess and a non-null itemId. Any
     * other non-null result is reported as failed and carries the message from detectFailMessage.
     */
    override fun onExecuted(result: VideoGeneratePreProcessResult?) {
        BLog.error(TAG, "onAfterRun ${result?.status}")
        updateStatus(result?.status ?: entity.status)
        if (result != null) {
            val itemId = result.videoTemplateVideoDetectInfo?.itemId
            if (result.isDetectSuccess() && itemId != null) {
                detectChangeListener.invoke(DetectInfo(submitId, VideoTemplateDetectStatus.DetectSuccess, entity = entity, result = result))
            } else {
                detectChangeListener.invoke(DetectInfo(submitId, VideoTemplateDetectStatus.DetectFailed, entity = entity, result = result, message = result.detectFailMessage()))
            }
        } else {
            detectChangeListener.invoke(DetectInfo(submitId, VideoTemplateDetectStatus.DetectFailed, entity = entity))
        }
    }

    /**
     * Prefers the result filled in by the inherited waitLongChainResult and queries the server
     * once only if it is still null.
     */
    suspend fun waitResult(): VideoGeneratePreProcessResult? {
        waitLongChainResult()
        return result ?: fetchResult()
    }

    /**
     * The stored status decides where work resumes. A failed entity returns null, a done entity
     * re-fetches its result, a pending entity runs the full pipeline, and a running entity only
     * waits. Any other status falls through to null.
     */
    override suspend fun submit(): VideoGeneratePreProcessResult? {
        BLog.error(TAG, "entity status: ${entity.status}")
        if (entity.isDetectFailed()) {
            return null
        } else if (entity.isDetectDone()) {
            return fetchResult()
        } else if (entity.isDetectPending()) {
            val videoTemplateTaskStartTime = System.currentTimeMillis()

            val videoPath = entity.localPath
            var cropVideoPath = entity.extractPath

            val videoTemplateSilent = if (silent) 1 else 0

            // 未裁剪过的视频需要先处理
            if (cropVideoPath == null) {
                // 先判断视频时长，过短则终止前链路
                val videoTemplateSettings = getSettings(VideoActionConfigSettings::class) as VideoActionConfig
                // Videos shorter than minTemplateDuration stop here. No DAO insert, upload or
                // network call happens, and the result is built locally with the same code 205006
                // used for the reported message.
                if (entity.duration < videoTemplateSettings.minTemplateDuration) {
                    reportStep(
                        entity.duration,
                        entity.localPath,
                        "crop",
                        0L,
                        videoTemplateSilent,
                        "205006".safeToInt(),
                        getString(R.string.dreamina_video_action_template_gen_fail_205006),
                        "fail"
                    )
                    return VideoGeneratePreProcessResult(
                        status = 30,
                        videoTemplateVideoDetectInfo = VideoTemplateVideoDetectInfo("205006")
                    )
                }

                // 1. 裁剪视频
                dao.insert(entity)
                // The crop target sits 50 below the configured maximum. For example, with a
                // maximum of 10000 the target is 9950, and the start message shows 10000 / 1000 =
                // 10.
                val videoTemplateMaxDuration = videoTemplateSettings.maxTemplateDuration
                // 裁剪到略小于最大时长
                val targetVideoMaxDuration = videoTemplateMaxDuration - 50
                // The comparison is strict, so a video whose duration equals the target exactly is
                // not cropped.
                if (entity.duration > targetVideoMaxDuration) {
                    // 超出指定时长，需要截取
                    val videoTemplateCropStartTime = System.currentTimeMillis()
                    if (!silent) {
                        detectChangeListener.invoke(
                            DetectInfo(
                                submitId,
                                VideoTemplateDetectStatus.DetectLocalCropStart,
                                entity = entity,
                                message = formatString(R.string.dreamina_video_action_template_local_crop_start, videoTemplateMaxDuration / 1000)
                                )
                        )
                    }

                    // The file name comes from the current time in milliseconds, so each crop
                    // attempt writes a new file.
                    cropVideoPath = if (isDiskManagerEnabled()) {
                        DreaminaFileManager.getOrCreateFilePath(
                            DreaminaFileStorageType.TEMPORARY,
                            arrayOf("action_template"),
                            "${System.currentTimeMillis()}.mp4"
                        )
                    } else {
                        "${getOrCreateTmpDir()}video_${System.currentTimeMillis()}.mp4"
                    }
                    // A non-zero return code means the crop failed, and that code becomes the
                    // reported errorCode.
                    val videoCompileRes = VEVideoUtils.cropVideo(videoPath, cropVideoPath, 0L, targetVideoMaxDuration)
                    if (videoCompileRes != 0) {
                        reportStep(
                            entity.duration,
                            entity.localPath,
                            "crop",
                            System.currentTimeMillis() - videoTemplateCropStartTime,
                            videoTemplateSilent,
                            videoCompileRes,
                            getString(R.string.dreamina_crop_video_error),
                            "fail"
                        )
                        // extractPath stays null on this path, so a later run of a still-pending
                        // entity tries the crop again.
                        return VideoGeneratePreProcessResult(
                            status = 30,
                            videoTemplateVideoDetectInfo = VideoTemplateVideoDetectInfo("local_video_crop_fail")
                        )
                    }
                    reportStep(
                        entity.duration,
                        entity.localPath,
                        "crop",
                        System.currentTimeMillis() - videoTemplateCropStartTime,
                        videoTemplateSilent,
                        status = "success"
                    )

                    // Saves the cropped path and the target duration. Later uploads and reports
                    // then use the cropped length, for example 9950 instead of the original 12000.
                    updateLocalPath(cropVideoPath)
                    updateDuration(targetVideoMaxDuration)
                    detectChangeListener.invoke(DetectInfo(submitId, VideoTemplateDetectStatus.DetectLocalCropSuccess, entity = entity))
                } else {
                    // An uncropped video uses its original path as extractPath. A later run then
                    // sees a non-null path and skips the whole crop block.
                    cropVideoPath = videoPath
                    updateLocalPath(videoPath)
                    if (!silent) {
                        detectChangeListener.invoke(DetectInfo(submitId, VideoTemplateDetectStatus.DetectLocalCropSkip, entity = entity, message = getString(R.string.dreamina_video_action_template_detecting)))
                    }
                }
            }

            // 2. 上传视频
            if (entity.vid == null) {
                // This block runs only while vid is null, so a task that already stored a vid goes
                // straight to the detect submit.
                val videoTemplateUploadStartTime = System.currentTimeMillis()
                // Returns a pair: the first value is the success flag and the second is the upload
                // result, which may be null.
                val uploadResultPair = genPreFlowManager().uploadVideo(
                    cropVideoPath,
                    entity.duration,
                    entity.width,
                    entity.height
                )
                val uploadSuccess = uploadResultPair.first
                val videoUploadResult = uploadResultPair.second

                BLog.error(
                    TAG,
                    "try upload video, isSuccess: $uploadSuccess, " +
                            "vid: ${videoUploadResult?.vid}, " +
                            "errorCode: ${videoUploadResult?.code}, " +
                            "errorMsg: ${videoUploadResult?.errmsg}"
                )

                // Logs the missing vid on its own even when the upload flag reports success.
                if (videoUploadResult == null || videoUploadResult.vid == null) {
                    BLog.error(TAG, "vid is null")
                }

                // Upload counts as successful only when the flag is true and a non-null result
                // carries a non-null vid. The reported code and message may be null when there is
                // no result.
                if (!uploadSuccess || videoUploadResult == null || videoUploadResult.vid == null) {
                    reportStep(
                        entity.duration,
                        entity.localPath,
                        "upload",
                        System.currentTimeMillis() - videoTemplateUploadStartTime,
                        videoTemplateSilent,
                        videoUploadResult?.code,
                        videoUploadResult?.errmsg,
                        "fail"
                    )
                    return VideoGeneratePreProcessResult(status = 30)
                }
                reportStep(entity.duration, entity.localPath, "upload", System.currentTimeMillis() - videoTemplateUploadStartTime, videoTemplateSilent, status = "success")

                // The check above guarantees that vid is non-null here.
                updateVid(videoUploadResult.vid)
            }

            // 3. 提交检测
            val videoTemplateSubmitStartTime = System.currentTimeMillis()

            // The detect request identifies the video only by the uploaded vid.
            val videoInfo = VideoInfo(
                vid = entity.vid,
            )

            // Returns null when the request fails. The null result then goes to the waiting branch
            // below.
            val detectInfo = requestDetect(submitId, videoInfo)
            val result = detectInfo?.data?.taskList?.firstOrNull()

            // If the submit response already holds a finished task, it is reported and returned at
            // once without waiting.
            if (result != null && result.isDetectFinished()) {
                // Uses the same success rule as onExecuted: a success status plus a non-null
                // itemId.
                val detectFailed = !result.isDetectSuccess() || result.videoTemplateVideoDetectInfo?.itemId == null

                // On failure, the error code and message come from the submit response's ret and
                // errmsg fields, not from the task result.
                val detectErrorCode = if (detectFailed) {
                    detectInfo?.ret?.safeToInt()
                } else {
                    null
                }
                val detectErrorMsg = if (detectFailed) {
                    detectInfo?.errmsg
                } else {
                    null
                }
                reportStep(
                    entity.duration,
                    entity.localPath,
                    "detect",
                    System.currentTimeMillis() - videoTemplateSubmitStartTime,
                    videoTemplateSilent,
                    detectErrorCode,
                    detectErrorMsg,
                    if (detectFailed) "fail" else "success"
                )
                // Despite its name, this value is a duration: the total time since the pending
                // branch began, including the crop and upload steps.
                val totalStartTime = System.currentTimeMillis() - videoTemplateTaskStartTime
                // In this branch the finish step follows detectFailed, like the detect step.
                reportStep(
                    entity.duration,
                    entity.localPath,
                    "finish",
                    totalStartTime,
                    videoTemplateSilent,
                    if (detectFailed) detectInfo?.ret?.safeToInt() else null,
                    if (detectFailed) detectInfo?.errmsg else null,
                    if (detectFailed) "fail" else "success"
                )
                return result
            } else {
                // Also taken when the submit request failed or returned no task. In that case the
                // wait decides the outcome.
                val currentResult = waitResult()
                // A null outcome from waiting counts as a failure.
                val detectFailed = currentResult == null ||
                        !currentResult.isDetectSuccess() ||
                        currentResult.videoTemplateVideoDetectInfo?.itemId == null

                // The waited result has no response envelope, so the error code and message are
                // still read from the initial submit response.
                val detectErrorCode = if (detectFailed) {
                    detectInfo?.ret?.safeToInt()
                } else {
                    null
                }
                val detectErrorMsg = if (detectFailed) {
                    detectInfo?.errmsg
                } else {
                    null
                }
                reportStep(
                    entity.duration,
                    entity.localPath,
                    "detect",
                    System.currentTimeMillis() - videoTemplateSubmitStartTime,
                    videoTemplateSilent,
                    detectErrorCode,
                    detectErrorMsg,
                    if (detectFailed) "fail" else "success"
                )
                val totalStartTime = System.currentTimeMillis() - videoTemplateTaskStartTime
                reportStep(
                    entity.duration,
                    entity.localPath,
                    "finish",
                    totalStartTime,
                    videoTemplateSilent,
                    if (detectFailed) detectInfo?.ret?.safeToInt() else null,
                    if (detectFailed) detectInfo?.errmsg else null,
                    if (detectFailed) "fail" else "success"
                )
                return currentResult
            }
        } else if (entity.isDetectRunning()) {
            // A task that was already submitted before only waits, without uploading or
            // resubmitting.
            return waitResult()
        }
        return null
    }

    /**
     * Reads the file size and extension from videoPath each time it is called. Callers pass
     * entity.localPath, so these describe the original file even after cropping, while duration
     * reflects any update made by updateDuration.
     */
    fun reportStep(
        duration: Long,
        videoPath: String,
        action: String,
        elapsed: Long,
        silent: Int,
        errorCode: Int? = null,
        errorMessage: String? = null,
        status: String
    ) {
        // The file size is in kilobytes, going by the helper's name.
        val fileSize = FileUtils.getFileSizeKb(videoPath)
        val fileText = FileUtils.getFileExtension(videoPath)
        VideoActionTechAddTemplateReporter(
            action,
            elapsed,
            errorCode?.toLong(),
            errorMessage,
            silent.toLong(),
            status,
            duration,
            fileText,
            fileSize
        ).reportWithContext()
    }

    companion object {
        private val TAG = "VideoTemplateDetectTask".toVideoActionTag()

        /**
         * Batch query for detect results by submit id. getOrNull turns a failed request into null,
         * and every caller handles that null.
         */
        suspend fun requestDetectResult(vidSubmitId: List<String>): MGetVideoGeneratePreProcessResultResponse? {
            BLog.error(TAG, "requestVideoTemplateDetectResult submitIds: $vidSubmitId")
            return ProtocolApi.instance
                .mgetVideoGeneratePreProcessResultContract
                .request(
                    MGetVideoGeneratePreProcessResultReq(
                        vidSubmitId
                    )
                )
                .getOrNull()
        }

        /**
         * Submits exactly one preprocess input for vidSubmitId. The response's task list holds the
         * immediate status that submit checks before deciding whether to wait.
         */
        suspend fun requestDetect(vidSubmitId: String, videoInfo: VideoInfo): VideoGeneratePreProcessResponse? {
            BLog.error(TAG, "requestVideoTemplateDetect submitId: $vidSubmitId, video: $videoInfo")
            return ProtocolApi.instance
                .videoGeneratePreProcessContract
                .request(
                    VideoGeneratePreProcessReq(
                        listOf(
                            VideoGeneratePreProcessInput(
                                vidSubmitId,
                                // task type 4: video template detect
                                4,
                                videoTemplateVideoDetectInput = VideoTemplateVideoDetectInput(
                                    videoInfo = videoInfo
                                )
                            )
                        )
                    )
                )
                .getOrNull()
        }
    }
}
