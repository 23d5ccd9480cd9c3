/*
 * Runs face recognition pre-flow tasks for one image at a time and completes each task with a face
 * list, a source, a failure reason and timings. execTask launches a coroutine that tries three
 * sources in order: precomputed face data from a ZIP URL, then local detection through the Bach
 * API when the setting or the input asks for it, then a remote recognize request. The remote step
 * needs a storage key first, which it takes from the input or gets by uploading the image through
 * the pre-flow manager. All tasks share one map keyed by image path, so a later task for the same
 * image replaces an earlier one for lookups.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.bach.BachApi
import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowHitCacheStatus
import com.bytedance.dreamina.generateimpl.preflow.core.AbsGenPreFlowTaskExecutor
import com.bytedance.dreamina.generateimpl.preflow.core.GenPreFlowTask
import com.bytedance.dreamina.generateimpl.preflow.core.GenPreFlowTaskStatus
import com.bytedance.dreamina.generateimpl.preflow.core.GenPreFlowType
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenErrorCode
import com.bytedance.dreamina.generateimpl.util.FaceZipDownloader
import com.bytedance.dreamina.network.request.toErrorCode
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.FaceInfo
import com.bytedance.dreamina.protocol.api.FaceRecognizeReq
import com.bytedance.dreamina.streamprotocol.FaceRecognize
import com.bytedance.dreamina.repository.network.request
import com.bytedance.dreamina.settings.generate.DreaminaBachDetectConfig
import com.bytedance.dreamina.settings.generate.GenerateConfigSettings
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.ui.utils.ImageBitmapLoader
import com.bytedance.dreamina.utils.ext.extractTosKey
import kotlin.text.toIntOrNull as parseIntOrNull
import com.bytedance.dreamina.utils.log.BLog
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

class FaceRecognizeTaskExecutor :
    AbsGenPreFlowTaskExecutor<FaceRecognizeTaskInput, FaceRecognizeTaskOutput>() {

    /**
     * Resolved from the Broker on first use; the shown code reads it only during local detection.
     * The cast assumes the broker returns a BachApi.
     */
    val bachImpl: BachApi by lazy {
        Broker.get().with(BachApi::class.java).get() as BachApi
    }

    /**
     * Keyed by imagePath only. Two inputs with the same path but a different zip URL, tosKey or
     * onlyLocalDetect map to the same entry, and registering the second overwrites the first.
     */
    val tasks =
        ConcurrentHashMap<String, GenPreFlowTask<FaceRecognizeTaskInput, FaceRecognizeTaskOutput>>()

    override fun getFlowType(): GenPreFlowType = GenPreFlowType.FACE_RECOGNIZE

    override fun registerTask(task: GenPreFlowTask<FaceRecognizeTaskInput, FaceRecognizeTaskOutput>) {
        tasks[task.input.imagePath] = task
    }

    override fun findTask(input: FaceRecognizeTaskInput): GenPreFlowTask<FaceRecognizeTaskInput, FaceRecognizeTaskOutput>? {
        // Returns null when no task was registered for this path.
        return tasks[input.imagePath]
    }

    override fun execTask(task: GenPreFlowTask<FaceRecognizeTaskInput, FaceRecognizeTaskOutput>) {
        BLog.error(tag, "recognize face start")

        // All work runs asynchronously in the executor's scope. execTask returns at once, and
        // results reach callers only through task.complete.
        scope.launch {
            // One shared start time, so allCost in every outcome includes time spent on earlier
            // steps that failed, such as a ZIP download that yielded nothing before local
            // detection.
            val allStartTime = System.currentTimeMillis()

            val input = task.input

            // 1. 优先尝试用 ZIP 数据
            input.faceZipUrl?.let { faceZipUrl ->
                if (faceZipUrl.isNotEmpty()) {
                    BLog.error(tag, "recognize face by zip data: start")
                    val faceZipStartTime = System.currentTimeMillis()
                    // A null or empty result does not fail the task; control falls through to
                    // local or remote detection.
                    val faceData = FaceZipDownloader.getFaceData(faceZipUrl, null, null)
                    val faceZipCost = System.currentTimeMillis() - faceZipStartTime
                    if (!faceData.isNullOrEmpty()) {
                        BLog.error(
                            tag, "recognize face by zip data: success, cost ${faceZipCost}ms"
                        )
                        task.complete(
                            status = GenPreFlowTaskStatus.SUCCESS,
                            output = FaceRecognizeTaskOutput(
                                faceList = faceData,
                                source = FaceRecognizeTaskOutput.FaceDataSource.ZIP,
                                costTime = FaceRecognizeTaskOutput.CostTime(
                                    faceZipCost = faceZipCost,
                                    allCost = System.currentTimeMillis() - allStartTime
                                )
                            )
                        )
                        // Returning here skips the final onRemoteDetectListener(true) call, so the
                        // listener hears nothing on the ZIP path.
                        return@launch
                    }
                }
            }

            // 2. 如果没有ZIP数据，根据配置以及是否仅本地检测来调用远端接口或者本地检测
            val bachDetectConfig = getSettings(GenerateConfigSettings::class) as DreaminaBachDetectConfig
            // Either the global setting or the per-input flag selects local detection;
            // onlyLocalDetect also rules out the remote fallback below.
            if (bachDetectConfig.isLocalBachEnabled || input.onlyLocalDetect) {
                BLog.error(tag, "recognize face by local bach: start")
                val localFaceStartTime = System.currentTimeMillis()

                val faceList = getFaceDataByLocalBachAlgo(imagePath = input.imagePath)
                val localFaceCost = System.currentTimeMillis() - localFaceStartTime

                // Null (the bitmap failed to load or detection errored) and an empty list both
                // count as failure.
                val ok = !faceList.isNullOrEmpty()
                BLog.error(
                    tag, "recognize face by local bach: end, success = $ok, cost ${localFaceCost}ms"
                )
                // 本地检测失败且不是仅本地检测，远端检测兜底
                if (!ok && input.onlyLocalDetect.not()) {
                    // Reports false before the remote fallback starts; the matching true call
                    // comes after the whole branch finishes.
                    input.onRemoteDetectListener?.invoke(false)
                    // The remote result is tagged REMOTE_BACKUP to tell a fallback apart from a
                    // remote-first run; allCost still counts the local attempt.
                    runRemoteDetectAndWriteTaskOutput(
                        task = task,
                        source = FaceRecognizeTaskOutput.FaceDataSource.REMOTE_BACKUP,
                        allStartTime = allStartTime
                    )
                } else {
                    // Reached when local detection succeeded, or when it failed with
                    // onlyLocalDetect set; in the second case the task fails with no remote
                    // attempt.
                    task.complete(
                        status = if (ok) {
                            GenPreFlowTaskStatus.SUCCESS
                        } else {
                            GenPreFlowTaskStatus.FAIL
                        },
                        output = FaceRecognizeTaskOutput(faceList = faceList,
                            source = FaceRecognizeTaskOutput.FaceDataSource.LOCAL,
                            failReason = if (ok) {
                                null
                            } else {
                                FaceRecognizeTaskOutput.FailReason.LOCAL_FACE_NOT_DETECTED
                            },
                            errorMsg = if (ok) {
                                null
                            } else {
                                "local detect failed"
                            },
                            costTime = FaceRecognizeTaskOutput.CostTime(
                                allCost = System.currentTimeMillis() - allStartTime,
                                faceLocalDetectCost = localFaceCost
                            )
                        )
                    )
                }
            } else {
                // 3. 远端检测
                input.onRemoteDetectListener?.invoke(false)
                // Remote-first path, taken when neither the setting nor the input asked for local
                // detection.
                runRemoteDetectAndWriteTaskOutput(
                    task = task,
                    source = FaceRecognizeTaskOutput.FaceDataSource.REMOTE,
                    allStartTime = allStartTime
                )
            }
            // Runs after every non-ZIP path, because the remote helper suspends until it has
            // completed the task. Local-only outcomes also reach here without an earlier false
            // call.
            input.onRemoteDetectListener?.invoke(true)

        }
    }

    /**
     * personStable comes from the caller; the remote path passes false.
     */
    fun toFaceRecognize(info: FaceInfo, personStable: Boolean) =
        FaceRecognize(info.keypoint, info.faceRect, personStable)

    /**
     * Returns null when the bitmap cannot be loaded or detectFace's Result fails, and an empty
     * list when detection succeeds but finds no faces. Only keypoint and faceRect are copied.
     */
    suspend fun getFaceDataByLocalBachAlgo(imagePath: String): List<FaceRecognize>? {
        val (input, size) = ImageBitmapLoader.loadBitmapAndSize(imagePath)
        val faces = input?.let {
            bachImpl.detectFace(it, size.width, size.height).getOrNull()
        }
        return faces?.let {
            it.map { face -> FaceRecognize(keypoint = face.keypoint, faceRect = face.faceRect) }
        }
    }

    /**
     * Completes the task on every path: FAIL when no storage key can be obtained, otherwise
     * SUCCESS or FAIL according to the response. The caller's source and start time are carried
     * into the output.
     */
    suspend fun runRemoteDetectAndWriteTaskOutput(
        task: GenPreFlowTask<FaceRecognizeTaskInput, FaceRecognizeTaskOutput>,
        source: FaceRecognizeTaskOutput.FaceDataSource,
        allStartTime: Long
    ) {
        /// 如果没有 tosKey 需要先上传图片
        BLog.error(tag, "recognize face by remote start")

        var uploadOutput: UploadImageTaskOutput? = null
        var imageUploadCost = 0L
        // The let block passes the key through unchanged. The run block executes only when
        // extractTosKey yields null, so uploadOutput stays null whenever the key came from the
        // input.
        val tosKey: String? = extractTosKey(task.input.tosKey)?.let { key ->
            key
        } ?: run {
            BLog.error(tag, "recognize face by remote: upload image start")
            val tosKeyStartTime = System.currentTimeMillis()
            // Suspends until the upload finishes; only the second element of the pair, the upload
            // output, is used.
            val (_, result) = genPreFlowManager().uploadImage(task.input.imagePath)
            uploadOutput = result
            // A cache hit leaves imageUploadCost at 0, so the reported upload time covers real
            // uploads only.
            if (uploadOutput?.hitCacheStatus != GenPreFlowHitCacheStatus.HIT_CACHE) {
                imageUploadCost = System.currentTimeMillis() - tosKeyStartTime
            }
            // The uploaded image URI serves as the key; it is null if the upload produced no
            // metadata.
            uploadOutput?.imageMetaInfo?.imageUri
        }

        BLog.error(tag, "recognize face by remote: upload image end, tosKey = $tosKey, cost ${imageUploadCost}ms")

        // Also catches an empty key taken from the input. In that case no upload ran, uploadOutput
        // is null, and the task fails with IMAGE_UPLOAD_FAIL_BEFORE_REMOTE_DETECT and a null code.
        if (tosKey.isNullOrEmpty()) {
            task.complete(
                status = GenPreFlowTaskStatus.FAIL,
                output = FaceRecognizeTaskOutput(
                    failReason = when (uploadOutput?.failReason) {
                        // Only a missing image gets its own reason; every other upload failure,
                        // and a null upload output, maps to the generic upload failure.
                        UploadImageTaskOutput.FailReason.IMAGE_NOT_EXIST -> FaceRecognizeTaskOutput.FailReason.IMAGE_NOT_EXIST_BEFORE_REMOTE_DETECT
                        else -> FaceRecognizeTaskOutput.FailReason.IMAGE_UPLOAD_FAIL_BEFORE_REMOTE_DETECT
                    },
                    errorCode = uploadOutput?.code,
                    errorMsg = "upload image failed: ${uploadOutput?.errmsg}",
                    source = source,
                    costTime = FaceRecognizeTaskOutput.CostTime(
                        allCost = System.currentTimeMillis() - allStartTime,
                        imageUploadCost = imageUploadCost
                    )
                )
            )
            return
        }

        BLog.error(tag, "recognize face by remote: request start")

        val requestStartTime = System.currentTimeMillis()
        // The request carries one key, so the first entry of the response's list belongs to this
        // image.
        val request = FaceRecognizeReq(listOf(tosKey))
        val rootReq = ProtocolApi.instance.faceRecognizeContract

        val reqResult = rootReq.request(request)
        // Null when the request failed; the exception stays in reqResult and feeds the error code
        // and message below.
        val response = reqResult.getOrNull()
        // requestCost covers the network call only; upload time is reported separately.
        val requestCost = System.currentTimeMillis() - requestStartTime

        // Mapped even when ret is non-zero, and kept in the output whatever the outcome.
        val faceList: List<FaceRecognize>? =
            response?.data?.faceRecognizeList?.firstOrNull()?.map {
                toFaceRecognize(it, false)
            }
        // Order matters: a missing response is checked first, then the server code, then an empty
        // face list. A response that has faces but a ret other than "0" still fails.
        val (ok, failReason) = when {
            response == null -> {
                Pair(false, FaceRecognizeTaskOutput.FailReason.REMOTE_DETECT_REQ_FAIL)
            }
            response.ret != "0" -> {
                // If ret equals that error code's string form, the reason is IP_CHECK_FAIL; any
                // other non-zero ret counts as a request failure.
                if (response.ret == ImageGenErrorCode.ErrPreIpCheckNotPass2.code.toString()) {
                    Pair(false, FaceRecognizeTaskOutput.FailReason.IP_CHECK_FAIL)
                } else {
                    Pair(false, FaceRecognizeTaskOutput.FailReason.REMOTE_DETECT_REQ_FAIL)
                }
            }
            faceList.isNullOrEmpty() -> {
                Pair(false, FaceRecognizeTaskOutput.FailReason.REMOTE_FACE_NOT_DETECTED)
            }
            else -> {
                Pair(true, null)
            }
        }

        BLog.error(tag,
            "recognize face by remote: request end, cost ${requestCost}ms, success = $ok, failReason = $failReason"
        )

        // errorCode prefers ret parsed as an integer, so a success reports 0. When the response is
        // missing or ret is not numeric, it takes the request exception's code, or null if there
        // is none. errorMsg is set only on failure.
        task.complete(
            status = if (ok) {
                GenPreFlowTaskStatus.SUCCESS
            } else {
                GenPreFlowTaskStatus.FAIL
            },
            output = FaceRecognizeTaskOutput(
                faceList = faceList,
                source = source,
                logId = response?.logid,
                failReason = failReason,
                errorCode = response?.ret?.parseIntOrNull() ?: reqResult.exceptionOrNull()?.toErrorCode(),
                errorMsg = if (!ok) {
                    "remote detect failed: ${response?.errmsg ?: reqResult.exceptionOrNull()?.message}"
                } else {
                    null
                },
                costTime = FaceRecognizeTaskOutput.CostTime(
                    allCost = System.currentTimeMillis() - allStartTime,
                    faceRemoteDetectCost = requestCost,
                    imageUploadCost = imageUploadCost
                )
            )
        )
    }
}
