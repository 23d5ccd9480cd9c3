/*
 * Runs a ControlNet preview as a pre-flow task. It first makes sure the image has a remote key,
 * uploading through the pre-flow manager when none is supplied. For the "pose" type it also
 * requires a remote skeleton detection. It then requests a blend preview and completes the task
 * with the first returned large image. Tasks are kept in a two-level map by image path and
 * control-net type, so findTask can hand back an earlier task for the same pair. execTask returns
 * at once, while each of its three exits completes the task with a CostTime breakdown.
 */
package com.bytedance.dreamina.generateimpl.preflow.biz

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowHitCacheStatus
import com.bytedance.dreamina.generateimpl.preflow.core.AbsGenPreFlowTaskExecutor
import com.bytedance.dreamina.generateimpl.preflow.core.GenPreFlowTask
import com.bytedance.dreamina.generateimpl.preflow.core.GenPreFlowTaskStatus
import com.bytedance.dreamina.generateimpl.preflow.core.GenPreFlowType
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.generateimpl.util.BabiUtil
import com.bytedance.dreamina.network.request.toErrorCode
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.BlendPreviewReq
import com.bytedance.dreamina.streamprotocol.ControlNetParams
import com.bytedance.dreamina.protocol.api.ReqBlendAbility
import com.bytedance.dreamina.repository.network.toRequester
import com.bytedance.dreamina.utils.ext.isValid
import com.bytedance.dreamina.utils.ext.nullIfEmpty
import com.bytedance.dreamina.utils.ext.parseRetCode
import com.bytedance.dreamina.utils.ext.toJson
import com.bytedance.dreamina.utils.log.BLog
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

class ControlNetPreviewTaskExecutor :
    AbsGenPreFlowTaskExecutor<ControlNetPreviewTaskInput, ControlNetPreviewTaskOutput>() {

    // imagePath -> controlNetType -> task
    val taskMap =
        ConcurrentHashMap<String, ConcurrentHashMap<String, GenPreFlowTask<ControlNetPreviewTaskInput, ControlNetPreviewTaskOutput>>>()

    override fun getFlowType(): GenPreFlowType = GenPreFlowType.CONTROL_NET_PREVIEW

    override fun findTask(input: ControlNetPreviewTaskInput): GenPreFlowTask<ControlNetPreviewTaskInput, ControlNetPreviewTaskOutput>? {
        // Returns null when either level misses; imageTosKey and enterFrom are not part of the
        // key, so inputs differing only in those resolve to the same task.
        return taskMap[input.imagePath]?.get(input.controlNetType)
    }

    override fun registerTask(task: GenPreFlowTask<ControlNetPreviewTaskInput, ControlNetPreviewTaskOutput>) {
        val key = task.input.imagePath
        val innerMap = taskMap.getOrPut(key) { ConcurrentHashMap() }
        // A second task for the same path and type replaces the first in the inner map.
        innerMap.put(task.input.controlNetType, task)
    }

    override fun execTask(task: GenPreFlowTask<ControlNetPreviewTaskInput, ControlNetPreviewTaskOutput>) {
        BLog.error(tag, "ControlNet preview start")
        // All stages run inside this coroutine on the inherited scope, so nothing here has
        // finished when execTask returns.
        scope.launch {
            val totalStartTime = System.currentTimeMillis()
            var uploadCost = 0L
            var skeletonCost = 0L
            var uploadOutput: UploadImageTaskOutput? = null

            // A non-empty supplied key skips the upload, leaving uploadOutput null and uploadCost
            // 0.
            var tosKey = task.input.imageTosKey.nullIfEmpty()
            if (tosKey == null) {
                BLog.error(tag, "ControlNet preview: upload image start")
                uploadOutput =
                    genPreFlowManager().uploadImage(task.input.imagePath)
                        .second
                // A cache hit is reported as 0ms upload cost rather than the time spent retrieving
                // the cached result.
                if (uploadOutput?.hitCacheStatus == GenPreFlowHitCacheStatus.HIT_CACHE) {
                    uploadCost = 0
                } else {
                    // Measured from totalStartTime, which is also the start of this stage, so e.g.
                    // a 1200ms upload gives uploadCost 1200.
                    uploadCost = System.currentTimeMillis() - totalStartTime
                }
                tosKey = uploadOutput?.imageMetaInfo?.imageUri
            }
            BLog.error(tag, "ControlNet preview: upload image end, tosKey = ${tosKey}, cost ${uploadCost}ms")

            // Covers both a null upload output and an output without an image URI; code and errmsg
            // are then taken from the upload output and are null if it is absent.
            if (tosKey.isNullOrEmpty()) {
                val code = uploadOutput?.code
                val errMsg = "upload image failed: ${uploadOutput?.errmsg}"
                val failReason =
                    when (uploadOutput?.failReason) {
                        // Only a missing local file gets its own reason; every other upload
                        // failure, including a null output, maps to LOCAL_IMAGE_UPLOAD_FAIL.
                        UploadImageTaskOutput.FailReason.IMAGE_NOT_EXIST -> ControlNetPreviewTaskOutput.FailReason.LOCAL_IMAGE_NOT_EXIST
                        else -> ControlNetPreviewTaskOutput.FailReason.LOCAL_IMAGE_UPLOAD_FAIL
                    }
                val costTime =
                    ControlNetPreviewTaskOutput.CostTime(
                        allCost = System.currentTimeMillis() - totalStartTime,
                        imageUploadCost = uploadCost
                    )
                task.complete(
                    GenPreFlowTaskStatus.FAIL,
                    ControlNetPreviewTaskOutput(failReason = failReason, code = code, errMsg = errMsg, costTime = costTime)
                )
                return@launch
            }

            // Pose control needs a detected skeleton before the preview can be requested
            if (task.input.controlNetType == "pose") {
                BLog.error(tag, "ControlNet preview: skeleton detect start")
                val skeletonOutput =
                    genPreFlowManager().detectSkeleton(
                        SkeletonDetectTaskInput(
                            SkeletonDetectTaskInput.DetectAlgorithm.REMOTE,
                            task.input.imagePath,
                            tosKey,
                            task.input.enterFrom
                        )
                    ).second
                // The cost is the detector's own reported total, not time measured here, and falls
                // back to 0 when the output or its timing is missing.
                skeletonCost = skeletonOutput?.costTime?.total ?: 0L
                BLog.error(
                    tag,
                    "ControlNet preview: skeleton detect end, hasSkeleton = ${skeletonOutput?.hasSkeleton}, cost ${skeletonCost}ms"
                )

                // A null output and a null or false hasSkeleton both end the task here; the
                // message joins the skeleton and upload error texts.
                if (skeletonOutput?.hasSkeleton != true) {
                    val code = skeletonOutput?.error
                    val errMsg = "skeleton not detected: ${skeletonOutput?.errmsg}, ${uploadOutput?.errmsg}"
                    val costTime = ControlNetPreviewTaskOutput.CostTime(
                        allCost = System.currentTimeMillis() - totalStartTime,
                        imageUploadCost = uploadCost,
                        skeletonDetectCost = skeletonCost
                    )
                    task.complete(
                        GenPreFlowTaskStatus.FAIL,
                        ControlNetPreviewTaskOutput(
                            imageMetaInfo = uploadOutput?.imageMetaInfo,
                            failReason = ControlNetPreviewTaskOutput.FailReason.SKELETON_NOT_DETECTED,
                            code = code,
                            errMsg = errMsg,
                            costTime = costTime
                        )
                    )
                    return@launch
                }
            }

            BLog.error(tag, "ControlNet preview: request effect image start")
            val startTime = System.currentTimeMillis()
            // The request always uses the same model key and ability name, with exactly one image
            // and one control-net entry of the input's type.
            val blendPreviewInput = BlendPreviewReq(
                modelReqKey = "img2img_xl_sft",
                ability = ReqBlendAbility(
                    name = "control_net",
                    imageUriList = listOf(tosKey),
                    controlNetList = listOf(
                        ControlNetParams(
                            controlNetType = task.input.controlNetType,
                            algorithmType = 0
                        )
                    )
                )
            )
            // Only an enterFrom of exactly "remix" selects the remix parameters; any other value
            // uses the defaults.
            val babiParam = if (task.input.enterFrom == "remix") {
                BabiUtil.remixParams()
            } else {
                BabiUtil.defaultParams()
            }
            val requester = ProtocolApi.instance.blendPreviewContract
                .toRequester()
            // The parameters are serialized to JSON and attached as a query parameter before the
            // request is sent.
            requester.withQueryParam("babi_param", babiParam.toJson())
            val previewSubmitRes = requester.request(blendPreviewInput)
            val reqCost = System.currentTimeMillis() - startTime
            BLog.error(tag, "ControlNet preview: request effect image end, cost ${reqCost}ms")

            val previewSubmitOutput = previewSubmitRes.getOrNull()
            // Only the first large image is used; any further images in the response are ignored.
            val previewImageInfo = previewSubmitOutput?.data?.ability?.largeImageList?.firstOrNull()

            val originImageUri = previewImageInfo?.imageUri
            val previewImageUrl = previewImageInfo?.imageUrl
            // Success depends only on both the URI and the URL being valid, not on the response's
            // ret value.
            val success = originImageUri.isValid() && previewImageUrl.isValid()
            // The request check comes first, so a null output or a ret other than "0" gives
            // PREVIEW_REQ_FAIL. Only a "0" ret with a missing image gives
            // PREVIEW_IMAGE_UNAVAILABLE.
            val previewFailReason =
                if (previewSubmitOutput?.ret != "0") {
                    ControlNetPreviewTaskOutput.FailReason.PREVIEW_REQ_FAIL
                } else if (!success) {
                    ControlNetPreviewTaskOutput.FailReason.PREVIEW_IMAGE_UNAVAILABLE
                } else {
                    null
                }
            // Code and message come from the parsed response when there is one, otherwise from the
            // Result's exception, and are null when neither exists.
            val previewCode =
                if (previewSubmitOutput != null) {
                    previewSubmitOutput.ret?.parseRetCode()
                } else {
                    previewSubmitRes.exceptionOrNull()?.toErrorCode()
                }
            val previewErrMsg =
                if (previewSubmitOutput != null) {
                    previewSubmitOutput.errmsg
                } else {
                    previewSubmitRes.exceptionOrNull()?.message
                }
            // For a non-pose type with a 1200ms upload and a 2500ms request, skeletonDetectCost
            // stays 0 and allCost is about 3700ms.
            val costTime = ControlNetPreviewTaskOutput.CostTime(
                allCost = System.currentTimeMillis() - totalStartTime,
                imageUploadCost = uploadCost,
                skeletonDetectCost = skeletonCost,
                effectImageReqCost = reqCost
                )
            // taskId is the response's logid, and the status follows only the success flag
            // computed above.
            task.complete(
                status = if (success) GenPreFlowTaskStatus.SUCCESS else GenPreFlowTaskStatus.FAIL,
                output = ControlNetPreviewTaskOutput(
                    imageMetaInfo = uploadOutput?.imageMetaInfo,
                    previewUrl = previewImageUrl,
                    previewUri = originImageUri,
                    taskId = previewSubmitOutput?.logid,
                    failReason = previewFailReason,
                    code = previewCode,
                    errMsg = previewErrMsg,
                    costTime = costTime
                )
            )
        }
    }
}
