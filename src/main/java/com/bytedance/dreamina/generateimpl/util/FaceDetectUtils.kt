/*
 * Runs a reference image through a remote pre-process check for faces, then, when the check
 * passes, asks the server to pack the image and publishes the outcome. startRefImageDetectFace
 * launches a coroutine that makes sure the shared video config is loaded, resolves the current
 * model, builds one pre-process input per model or a single one, and sends them. It pushes LOADING
 * and then at most one terminal DetectResult through the caller's SharedFlow. Each network stage
 * is reported through reportDetect. The returned Job and start time go to cancelDetectJob, which a
 * caller can wire to the cancel button from tryShowFaceDetectToast.
 */
package com.bytedance.dreamina.generateimpl.util

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateimpl.videoaction.bean.RefImageDetectState
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.MPackImageReq
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessInput
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessReq
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.protocol.common.VideoTemplateImageDetectInput
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.repository.network.request
import com.bytedance.dreamina.report.VideoActionTechRefImageDetectReporter
import com.bytedance.dreamina.report.reportWithContext
import com.bytedance.dreamina.ui.dialog.compat.CompatDialog
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.utils.ext.safeToInt
import com.bytedance.dreamina.utils.getStringRes
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import com.bytedance.dreamina.streamprotocol.ImageInfo as ApiImageInfo

object FaceDetectUtils {
    private val TAG = "FaceDetectUtils"

    /**
     * compressCost is added to the "finish" report's cost, and a null modelReqKey selects the
     * default model config instead of a specific one.
     */
    data class DetectInput(
        val imageInfo: DreaminaImageInfo,
        val compressCost: Long = 0,
        val modelReqKey: String? = null
    )

    /**
     * Only a SUCCEED result fills imageInfo, supportModeList and currentModel; failure results
     * carry the state and at most a statusCode.
     */
    data class DetectResult(
        val state: RefImageDetectState,
        val statusCode: String? = null,
        val imageInfo: DreaminaImageInfo? = null,
        val supportModeList: ArrayList<String>? = null,
        val currentModel: String? = null,
    )

    /**
     * Returns the launched Job paired with its start time in milliseconds, so the caller can later
     * pass both to cancelDetectJob.
     */
    fun startRefImageDetectFace(
        scope: CoroutineScope,
        input: DetectInput,
        dataFlow: MutableSharedFlow<DetectResult> // 通过SharedFlow回传数据
    ): Pair<Job, Long> {
        val beginDetectTime = System.currentTimeMillis()
        val detectJob = scope.launch(Dispatchers.Default) {
            // Maps each generated request key to the model key it was made for, so tasks in the
            // response can be traced back to models.
            val requestKeyMap = HashMap<String, String>()
            dataFlow.emit(DetectResult(RefImageDetectState.LOADING))
            var currentModel = ""
            // The config is fetched only when none is cached; if the fetch still yields no config,
            // MODEL_PULL_FAILED is emitted and nothing else runs.
            if (ModelConfigManager.getVideoCommonConfig() == null) {
                val response = ModelConfigManager.fetchVideoCommonConfig()
                if (response.config == null) {
                    dataFlow.emit(DetectResult(RefImageDetectState.MODEL_PULL_FAILED))
                    return@launch
                }
            }
            val result = if (input.modelReqKey == null)
                ModelConfigManager.getDefaultModelConfig()
            else
                ModelConfigManager.getModelConfig(input.modelReqKey)
            // STATE_FAILED proceeds exactly like STATE_SUCCESS, and currentModel stays "" when no
            // config object came back; STATE_IS_REMOVED ends the job, and any other state
            // continues with "".
            when (result.first) {
                ModelFetchState.STATE_FAILED,
                ModelFetchState.STATE_SUCCESS -> {
                    currentModel = result.second?.modelReqKey ?: ""
                }

                ModelFetchState.STATE_IS_REMOVED -> {
                    dataFlow.emit(DetectResult(RefImageDetectState.IS_REMOVE))
                    return@launch
                }

                else -> {}
            }
            val config = ModelConfigManager.getVideoCommonConfig()
            // With forbiddenDisplay true there is one input per model, each with its own request
            // key. A null modelList falls back to a single input for currentModel, but an empty
            // modelList yields an empty list with no fallback.
            val preProcessInputs: List<VideoGeneratePreProcessInput> =
                (if (config?.forbiddenDisplay == true) {
                    config.modelList?.map { modelConfig ->
                        val modelKey = modelConfig?.modelReqKey ?: ""
                        val requestKey = registerRequestKey(requestKeyMap, modelKey)
                        VideoGeneratePreProcessInput(
                            requestKey,
                            processType = 3,
                            videoTemplateImageDetectInput = VideoTemplateImageDetectInput(
                                fileInfo = ImageInfo(input.imageInfo.imageUri),
                                modelReqKey = modelConfig?.modelReqKey
                            )
                        )
                    }
                } else {
                    null
                }) ?: listOf(
                    VideoGeneratePreProcessInput(
                        registerRequestKey(requestKeyMap, currentModel),
                        processType = 3,
                        videoTemplateImageDetectInput = VideoTemplateImageDetectInput(
                            fileInfo = ImageInfo(input.imageInfo.imageUri),
                            modelReqKey = currentModel
                        )
                    )
                )

            val requestBeginTime = System.currentTimeMillis()
            // getOrNull turns a failed request into null, so every later read treats a missing
            // response as zero tasks.
            val videoGeneratePreProcessResponse =
                ProtocolApi.instance.videoGeneratePreProcessContract.request(
                    VideoGeneratePreProcessReq(
                        preProcessInputs
                    )
                ).getOrNull()
            val size = videoGeneratePreProcessResponse?.data?.taskList?.size ?: 0
            // One "detect" report is sent per returned task, labelled success only for status 20
            // and fail otherwise.
            if (size > 0) {
                videoGeneratePreProcessResponse?.data?.taskList?.forEach {
                    val status = if (it.status == 20) "success" else "fail"
                    reportDetect(
                        "detect",
                        System.currentTimeMillis() - requestBeginTime,
                        status,
                        videoGeneratePreProcessResponse?.ret?.safeToInt(),
                        videoGeneratePreProcessResponse?.errmsg,
                        it.status,
                        it.videoTemplateImageDetectInfo?.detectCode
                    )
                }
            } else {
                // A null response or empty task list is reported once as a failure tagged "zero
                // size".
                reportDetect(
                    "detect",
                    System.currentTimeMillis() - requestBeginTime,
                    "fail",
                    videoGeneratePreProcessResponse?.ret?.safeToInt(),
                    videoGeneratePreProcessResponse?.errmsg,
                    null,
                    "zero size"
                )
            }
            // The detect code is read from the first task only, even when the passing task is a
            // different one.
            val processInfo =
                videoGeneratePreProcessResponse?.data?.taskList?.getOrNull(0)?.videoTemplateImageDetectInfo
            val detectCode = processInfo?.detectCode
            // Detection counts as passed if at least one task has status 20 together with
            // detectCode "0".
            val success = videoGeneratePreProcessResponse?.data?.taskList?.filter {
                it.status == 20 && it.videoTemplateImageDetectInfo?.detectCode == "0"
            }
            if (!success.isNullOrEmpty()) {
                BLog.error(TAG, "ref image face detect success")
                val supportModeList = arrayListOf<String>()
                // Collects the model key of every status-20 task regardless of its detectCode,
                // skipping tasks whose submitId is not a registered key. Example: k1→modelA and
                // k2→modelB, with k1 at status 20 and k2 not, gives [modelA].
                videoGeneratePreProcessResponse?.data?.taskList?.filter { it.status == 20 }
                    ?.forEach {
                        val requestKey = requestKeyMap[it.submitId?:""]
                        if (requestKey != null) {
                            supportModeList.add(requestKey)
                        }
                    }
                // 成功后裁剪
                val imagePackBeginTime = System.currentTimeMillis()
                // Packing runs only after detection passes, and its failure is not fatal: the flow
                // still ends in SUCCEED.
                val response = ProtocolApi.instance.mPackImageContract.request(
                    MPackImageReq(
                        listOf(
                            ApiImageInfo(input.imageInfo.imageUri)
                        )
                    )
                ).getOrNull()
                // Success means ret is exactly "0"; a null response counts as failure.
                val isSuccess = response?.ret == "0"
                BLog.error(TAG, "auto cut success: $isSuccess, resp: $response")
                // On success the error code and message are sent as null; on failure they come
                // from the response.
                reportDetect(
                    "crop",
                    System.currentTimeMillis() - imagePackBeginTime,
                    if (isSuccess) "success" else "fail",
                    if (isSuccess) null else response?.ret?.safeToInt(),
                    if (isSuccess) null else response?.errmsg,
                    null,
                    null
                )
                // Takes the first image of the first map entry, and falls back to the input's own
                // URL when the response has none.
                val generateResultImageUrl =
                    response?.data?.uri2images?.values?.firstOrNull()?.getOrNull(0)?.imageUrl
                        ?: input.imageInfo.imageUrl
                // Cost covers the whole run plus compression. Example: start 1000, now 3500 and
                // compressCost 400 give 2900.
                reportDetect(
                    "finish",
                    System.currentTimeMillis() - beginDetectTime + input.compressCost,
                    "success",
                    null,
                    null,
                    null,
                    null
                )
                // imageUrl receives the packed result, while cropImageUrl keeps the input's
                // original imageUrl.
                dataFlow.emit(
                    DetectResult(
                        RefImageDetectState.SUCCEED,
                        detectCode,
                        DreaminaImageInfo(
                            imageUri = input.imageInfo.imageUri,
                            imageUrl = generateResultImageUrl,
                            cropImageUrl = input.imageInfo.imageUrl
                        ),
                        supportModeList,
                        currentModel
                    )
                )
            } else {
                BLog.error(TAG, "ref image face detect error, logId: ${videoGeneratePreProcessResponse?.logid}")
                // statusCode becomes "" when there was no first task to read a code from.
                dataFlow.emit(DetectResult(
                    RefImageDetectState.FACE_DETECT_FAILED,
                    detectCode ?:""
                ))
            }
        }
        return Pair(detectJob, beginDetectTime)
    }

    /**
     * A fresh key is generated on every call, so a model key that repeats still gets distinct keys
     * and separate map entries.
     */
    private fun registerRequestKey(
        requestKeyMap: HashMap<String, String>,
        modelReqKey: String
    ): String {
        val requestKey = GenAIRequestUtil.newRequestKey()
        requestKeyMap[requestKey] = modelReqKey
        return requestKey
    }

    /**
     * Forwards its arguments positionally to the reporter, widening detectStatus and errorCode to
     * Long and passing a constant 0L last.
     */
    fun reportDetect(
        action: String, cost: Long? = null, useLocalImage: String, errorCode: Int? = null,
        status: String? = null,
        detectStatus: Int? = null,
        detectCode: String? = null
    ) {
        VideoActionTechRefImageDetectReporter(
            action, cost, detectCode, detectStatus?.toLong(), errorCode?.toLong(),
            status, useLocalImage, 0L
        ).reportWithContext()
    }

    /**
     * The job may be null, and the cancel report is sent either way. A start time of 0L reports
     * cost 0 instead of the time since the epoch.
     */
    fun cancelDetectJob(jobPair: Pair<Job?, Long>) {
        jobPair.first?.cancel()
        reportDetect(
            "cancel",
            if (jobPair.second == 0L) 0 else System.currentTimeMillis() - jobPair.second,
            "cancel", null, null, null, null
        )
    }

    /**
     * Shows the toast immediately and returns the dialog so the caller can dismiss it. The cancel
     * button logs, runs onCancelClick and returns true from the listener.
     */
    fun tryShowFaceDetectToast(activity: FragmentActivity, onCancelClick: () -> Unit): CompatDialog {
        return DreaminaPopup.touchableToastBuilder()
            .showToastWithButton(activity,
                getStringRes(R.string.app_toast_detecting_characters),
                getStringRes(R.string.app_common_button_cancel),
                onClickListener = {
                    BLog.error(TAG, "try cancel ref image detect")
                    onCancelClick()
                    true
                }).apply {
                show()
            }
    }

}
