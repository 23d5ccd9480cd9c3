package com.bytedance.dreamina.generateimpl.linesact.util

import com.bytedance.dreamina.generateimpl.imageref.VideoFrameItem
import com.bytedance.dreamina.generateimpl.linesact.model.LipSyncDetectItem
import com.bytedance.dreamina.generateimpl.linesact.model.LipSyncDetectRes
import com.bytedance.dreamina.generateimpl.linesact.model.isAvatarFinished
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.util.withImageUri
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.ImageCreateAvatarInput
import com.bytedance.dreamina.protocol.api.LipSyncVideoDetectInput
import com.bytedance.dreamina.protocol.api.MGetVideoGeneratePreProcessResultReq
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessInput
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessReq
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessResult
import com.bytedance.dreamina.report.LipSyncRemoteDetectReporter
import com.bytedance.dreamina.report.reportWithContext
import com.bytedance.dreamina.repository.network.request
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.streamprotocol.VideoInfo
import com.bytedance.dreamina.utils.ext.safeToInt
import com.bytedance.dreamina.utils.log.BLog
import kotlinx.coroutines.delay
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Lip-sync detection on the app server's pre-process tasks: an image gets one avatar task per
 * lip-sync mode (LipSyncDetectRes turns the ready ones into the supported modes), a generated video
 * one face detect task. Results are polled until every task has finished; a video's final status
 * is kept by its vid.
 */
class LipSyncDetectService {

    private val videoDetectStatus = ConcurrentHashMap<String, Int>()

    /** The submit ids of the detection in progress, until onDetectEnd. */
    private val runningSubmitIds = ConcurrentHashMap.newKeySet<String>()

    suspend fun detectImageFrame(fromPage: String, frameItem: VideoFrameItem): LipSyncDetectRes {
        val startTime = System.currentTimeMillis()
        // A frame that has not been uploaded yet is uploaded first.
        val imageUri = frameItem.imageInfo.imageUri?.takeIf { it.isNotBlank() }
            ?: genPreFlowManager().uploadImage(frameItem.imageInfo.imageUrl.orEmpty()).second?.imageMetaInfo?.imageUri
        val uploadCost = System.currentTimeMillis() - startTime
        val rawImage = frameItem.withImageUri(imageUri)
        if (imageUri.isNullOrBlank()) {
            return LipSyncDetectRes(rawImage = rawImage, errorCode = DETECT_FAILED)
        }
        // submitId -> mode code; mode 1 also gives mode 0 and mode 2 mode 3 (collectSupportModes)
        val submitIdMap = AVATAR_MODES.associateBy { UUID.randomUUID().toString() }
        val inputs = submitIdMap.map { (submitId, mode) ->
            VideoGeneratePreProcessInput(submitId, 1, imageCreateAvatarInput = ImageCreateAvatarInput(ImageInfo(imageUri), mode))
        }
        val (tasks, error) = runTasks(inputs, "image", fromPage, startTime, uploadCost)
        if (tasks == null) {
            return LipSyncDetectRes(rawImage = rawImage, errorCode = error?.first ?: DETECT_FAILED, errorMsg = error?.second)
        }
        return LipSyncDetectRes(
            detectItemList = tasks.map { LipSyncDetectItem(task = it) },
            submitIdMap = submitIdMap,
            rawImage = rawImage
        ).doCopy(submitIdMap)
    }

    fun getCachedDetectStatus(vid: String): Int? = videoDetectStatus[vid]

    /** The video's final task status (20: a face to lip-sync was found), or null when the request failed. */
    suspend fun detectVideo(recordData: VideoGenRecordData): Int? {
        val vid = recordData.videoItem?.vid?.takeIf { it.isNotEmpty() } ?: return null
        val input = VideoGeneratePreProcessInput(
            UUID.randomUUID().toString(), 2, lipSyncVideoDetectInput = LipSyncVideoDetectInput(VideoInfo(vid = vid))
        )
        val status = runTasks(listOf(input), "ai_video", "", System.currentTimeMillis(), 0).first?.firstOrNull()?.status
        status?.let { videoDetectStatus[vid] = it }
        return status
    }

    fun onDetectEnd() {
        BLog.info(TAG, "detect end, forget ${runningSubmitIds.size} tasks")
        runningSubmitIds.clear()
    }

    /**
     * Submits the tasks and polls their results until all have finished. Returns the finished
     * tasks, or null with the server's (code, message) when a request failed or time ran out.
     */
    private suspend fun runTasks(
        inputs: List<VideoGeneratePreProcessInput>,
        resourceType: String,
        enterFrom: String,
        startTime: Long,
        uploadCost: Long
    ): Pair<List<VideoGeneratePreProcessResult>?, Pair<Int, String?>?> {
        val submitIds = inputs.mapNotNull { it.submitId }
        runningSubmitIds.addAll(submitIds)
        val requestStart = System.currentTimeMillis()
        val response = ProtocolApi.instance.videoGeneratePreProcessContract.request(VideoGeneratePreProcessReq(inputs)).getOrNull()
        val requestCost = System.currentTimeMillis() - requestStart
        var tasks = response?.data?.taskList
        var resultLogId: String? = null
        var polls = 0
        while (response?.ret == "0" && !tasks.isNullOrEmpty() && !tasks.all { it.isFinished() } && polls++ < MAX_POLLS) {
            delay(POLL_INTERVAL_MS)
            val result = ProtocolApi.instance.mgetVideoGeneratePreProcessResultContract
                .request(MGetVideoGeneratePreProcessResultReq(submitIds)).getOrNull()
            resultLogId = result?.logid
            result?.data?.taskList?.takeIf { result.ret == "0" }?.let { tasks = it }
        }
        val done = tasks?.takeIf { response?.ret == "0" && it.isNotEmpty() && it.all { task -> task.isFinished() } }
        LipSyncRemoteDetectReporter(
            enterFrom = enterFrom,
            failCount = done?.count { it.status != 20 }?.toLong(),
            queryReqLogid = response?.logid,
            requestCost = requestCost,
            resourceType = resourceType,
            resultReqLogid = resultLogId,
            status = if (done != null) 0L else 1L,
            statusList = tasks?.joinToString(",") { it.status.toString() },
            totalCost = System.currentTimeMillis() - startTime,
            uploadCost = uploadCost
        ).reportWithContext()
        BLog.info(TAG, "detect $resourceType: ret=${response?.ret}, statuses=${tasks?.map { it.status }}")
        return if (done != null) done to null
        else null to ((response?.ret?.safeToInt()?.takeIf { it != 0 } ?: DETECT_FAILED) to response?.errmsg)
    }

    /** A task is over at 20, 30 or 40; an avatar task also needs its avatar finished. */
    private fun VideoGeneratePreProcessResult.isFinished(): Boolean =
        status in FINISHED_STATUSES && (imageCreateAvatarInfo?.let { isAvatarFinished(it) } ?: true)

    companion object {
        private const val TAG = "LipSyncDetectService"
        private val AVATAR_MODES = listOf(1, 2)
        private val FINISHED_STATUSES = setOf(20, 30, 40)
        private const val MAX_POLLS = 60
        private const val POLL_INTERVAL_MS = 1000L
        /** The code of a detection whose upload or request failed without a server code. */
        private const val DETECT_FAILED = -1
    }
}
