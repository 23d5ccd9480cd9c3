/*
 * Checks whether an image contains a human skeleton, either on the device through BachApi or
 * remotely through the pose-detect protocol request. Tasks are stored first by image path and then
 * by algorithm, so registerTask and findTask let a later request for the same image and algorithm
 * reach the task already registered. execTask starts a coroutine and sends the task to
 * runLocalDetect or runRemoteDetect according to the input's algorithm. Both paths end with
 * task.complete, passing SUCCESS only when a skeleton was found, plus an output with timing and
 * failure details.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.bach.BachApi
import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowHitCacheStatus
import com.bytedance.dreamina.generateimpl.preflow.biz.SkeletonDetectTaskOutput.FailReason
import com.bytedance.dreamina.generateimpl.preflow.core.AbsGenPreFlowTaskExecutor
import com.bytedance.dreamina.generateimpl.preflow.core.GenPreFlowTask
import com.bytedance.dreamina.generateimpl.preflow.core.GenPreFlowTaskStatus
import com.bytedance.dreamina.generateimpl.preflow.core.GenPreFlowType
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.generateimpl.util.BabiUtil
import com.bytedance.dreamina.network.request.toErrorCode
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.PoseDetectReq
import com.bytedance.dreamina.repository.network.toRequester
import com.bytedance.dreamina.ui.utils.ImageBitmapLoader
import com.bytedance.dreamina.utils.ext.extractTosKey
import com.bytedance.dreamina.utils.ext.toJson
import com.bytedance.dreamina.utils.log.BLog
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

class SkeletonDetectTaskExecutor : AbsGenPreFlowTaskExecutor<SkeletonDetectTaskInput, SkeletonDetectTaskOutput>() {

    // 使用Kotlin惰性属性代理，使bachImpl对象真正使用时才实例化
    val bachImpl: BachApi by lazy {
        Broker.get()
            .with(BachApi::class.java)
            .get() as BachApi
    }

    override fun getFlowType() = GenPreFlowType.SKELETON_DETECT

    /**
     * Holds at most one task for each image path and algorithm pair, so registering the same pair
     * again replaces the earlier task.
     */
    private val taskMap =
        ConcurrentHashMap<String, ConcurrentHashMap<SkeletonDetectTaskInput.DetectAlgorithm, GenPreFlowTask<SkeletonDetectTaskInput, SkeletonDetectTaskOutput>>>()

    override fun execTask(task: GenPreFlowTask<SkeletonDetectTaskInput, SkeletonDetectTaskOutput>) {
        BLog.error(tag, "skeleton detect start")
        // Detection runs asynchronously, so execTask returns before the task is completed.
        scope.launch {
            when (task.input.algorithm) {
                SkeletonDetectTaskInput.DetectAlgorithm.LOCAL -> runLocalDetect(task)
                SkeletonDetectTaskInput.DetectAlgorithm.REMOTE -> runRemoteDetect(task)
            }
        }
    }

    override fun findTask(input: SkeletonDetectTaskInput): GenPreFlowTask<SkeletonDetectTaskInput, SkeletonDetectTaskOutput>? {
        return taskMap[input.imagePath]?.get(input.algorithm)
    }

    override fun registerTask(task: GenPreFlowTask<SkeletonDetectTaskInput, SkeletonDetectTaskOutput>) {
        // getOrPut on a ConcurrentMap uses putIfAbsent, so two registrations racing on a new image
        // path end up sharing one inner map.
        taskMap.getOrPut(task.input.imagePath) { ConcurrentHashMap() }[task.input.algorithm] = task
    }

    suspend fun runLocalDetect(task: GenPreFlowTask<SkeletonDetectTaskInput, SkeletonDetectTaskOutput>) {
        BLog.error(tag, "skeleton detect by local bach: start")
        val startTime = System.currentTimeMillis()
        // If the bitmap cannot be loaded, detection is skipped, and localDetectResult is null just
        // as when detectSkeleton fails.
        val bitmap = ImageBitmapLoader.loadBitmapAndSize(task.input.imagePath).first
        val localDetectResult = bitmap?.let { bachImpl.detectSkeleton(bitmap).getOrNull() }

        // A partial skeleton counts as found. For example, hasSkeleton false with
        // hasPartialSkeleton true gives SUCCESS, while a null result gives FAIL.
        val taskHasSkeleton = localDetectResult?.let { it.hasSkeleton || it.hasPartialSkeleton } ?: false
        val cost = System.currentTimeMillis() - startTime
        BLog.error(
            tag,
            "skeleton detect by local bach: end, localDetectResult = $localDetectResult, cost ${cost}ms"
        )
        // inferenceSuccess only says whether detection produced a result. A result with neither
        // flag set gives FAIL with inferenceSuccess true and LOCAL_SKELETON_NOT_DETECTED. total is
        // measured later than detect, so it is never smaller.
        task.complete(
            if (taskHasSkeleton) GenPreFlowTaskStatus.SUCCESS else GenPreFlowTaskStatus.FAIL,
            SkeletonDetectTaskOutput(
                inferenceSuccess = localDetectResult != null,
                hasSkeleton = taskHasSkeleton,
                failReason = if (taskHasSkeleton.not()) FailReason.LOCAL_SKELETON_NOT_DETECTED else null,
                errmsg = if (taskHasSkeleton.not()) "local detect failed: $localDetectResult" else null,
                costTime = SkeletonDetectTaskOutput.CostTime(
                    total = System.currentTimeMillis() - startTime,
                    detect = cost
                )
            )
        )
    }

    suspend fun runRemoteDetect(task: GenPreFlowTask<SkeletonDetectTaskInput, SkeletonDetectTaskOutput>) {
        BLog.error(tag, "skeleton detect by remote: start")
        val startTime = System.currentTimeMillis()
        var imageUploadOutput: UploadImageTaskOutput? = null
        var imageUploadCost = 0L
        // When imageUrl already yields a key, no upload happens and imageUploadCost stays 0.
        // Otherwise the file at imagePath is uploaded, and the returned image URI becomes the key.
        var tosKey = extractTosKey(task.input.imageUrl) ?: run {
            BLog.error(tag, "skeleton detect by remote: upload image start")
            val manager = genPreFlowManager()
            val uploadImageTask = manager.uploadImage(task.input.imagePath)
            imageUploadOutput = uploadImageTask.second
            // A cache hit leaves the upload cost at 0. Otherwise the cost is measured from
            // startTime, so it also includes the key extraction and the manager lookup.
            if (imageUploadOutput?.hitCacheStatus != GenPreFlowHitCacheStatus.HIT_CACHE) {
                imageUploadCost = System.currentTimeMillis() - startTime
            }
            imageUploadOutput?.imageMetaInfo?.imageUri
        }
        BLog.error(
            tag,
            "skeleton detect by remote: upload image end, tosKey = $tosKey, cost ${imageUploadCost}ms"
        )

        // A null or empty key ends the task with FAIL before any request is made. An empty key
        // taken from imageUrl leaves imageUploadOutput null, which maps to
        // IMAGE_UPLOAD_FAIL_BEFORE_REMOTE_DETECT.
        if (tosKey.isNullOrEmpty()) {
            task.complete(
                GenPreFlowTaskStatus.FAIL,
                SkeletonDetectTaskOutput(
                    inferenceSuccess = false,
                    hasSkeleton = false,
                    failReason =
                    when (imageUploadOutput?.failReason) {
                        UploadImageTaskOutput.FailReason.IMAGE_NOT_EXIST -> FailReason.IMAGE_NOT_EXIST_BEFORE_REMOTE_DETECT
                        else -> FailReason.IMAGE_UPLOAD_FAIL_BEFORE_REMOTE_DETECT
                    },
                    error = imageUploadOutput?.code,
                    errmsg = "upload image failed: ${imageUploadOutput?.errmsg}",
                    costTime = SkeletonDetectTaskOutput.CostTime(
                        total = System.currentTimeMillis() - startTime,
                        imageUpload = imageUploadCost
                    )
                )
            )
        } else {
            BLog.error(tag, "skeleton detect by remote: request start")
            val requestStartTime = System.currentTimeMillis()

            // Only the exact scene "remix" selects the remix parameters. Any other value,
            // including null, selects the defaults, which are then sent JSON-encoded as the
            // babi_param query parameter.
            val babiParams = if (task.input.scene == "remix") {
                BabiUtil.remixParams()
            } else {
                BabiUtil.defaultParams()
            }

            val poseDetectReq = PoseDetectReq(tosKey)
            val requester = ProtocolApi.instance.getPoseDetectContract().toRequester().apply {
                withQueryParam("babi_param", babiParams.toJson())
            }
            val result = requester.request(poseDetectReq)
            val rsp = result.getOrNull()
            val error = result.exceptionOrNull()

            val detectCost = System.currentTimeMillis() - requestStartTime
            // ret is compared as the string "0". When the request threw, rsp is null, so both
            // requestSuccess and taskHasSkeleton are false.
            val requestSuccess = rsp?.ret == "0"
            val taskHasSkeleton = rsp?.data?.isPose == true
            val costInfo = SkeletonDetectTaskOutput.CostTime(
                total = System.currentTimeMillis() - startTime,
                imageUpload = imageUploadCost,
                detect = detectCost
            )
            // A failed request is checked before a missing skeleton. A request that throws
            // therefore reports REMOTE_DETECT_REQ_FAIL rather than REMOTE_SKELETON_NOT_DETECTED.
            val failReason = when {
                requestSuccess.not() -> FailReason.REMOTE_DETECT_REQ_FAIL
                taskHasSkeleton.not() -> FailReason.REMOTE_SKELETON_NOT_DETECTED
                else -> null
            }
            BLog.error(
                tag,
                "skeleton detect by remote: request end, cost ${detectCost}ms, hasSkeleton = $taskHasSkeleton, failReason = $failReason"
            )
            // error uses ret parsed as an Int first, so a successful "0" gives 0. It falls back to
            // the exception's error code only when ret is missing or not numeric. errmsg likewise
            // prefers the response's errmsg over the exception message.
            task.complete(
                if (taskHasSkeleton) GenPreFlowTaskStatus.SUCCESS else GenPreFlowTaskStatus.FAIL,
                SkeletonDetectTaskOutput(
                    inferenceSuccess = requestSuccess,
                    hasSkeleton = taskHasSkeleton,
                    failReason = failReason,
                    error = rsp?.ret?.toIntOrNull() ?: error?.toErrorCode(),
                    errmsg =
                    if (taskHasSkeleton.not()) "remote detect failed: ${rsp?.errmsg ?: error?.message}" else null,
                    costTime = costInfo
                )
            )
        }
    }
}
