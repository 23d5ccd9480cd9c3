/*
 * Keeps a table of AI feature providers keyed by integer generation type and drives one generation
 * request from its checks, through verification, to submission and reporting. initProviders fills
 * the table and registers each provider's supported types and draft consumer. createTask then
 * picks the provider by req.generateType and builds a task. execute runs an ExecuteBlock on this
 * object's own main-thread scope, while ExeConfig callbacks run on the caller's host scope through
 * onHost. onVerifySuccess publishes a LOADING state and runs the task, and didFinishTask publishes
 * SUCCESS or FAIL, sends the reports and hands the result back to the host.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.dml.AigcSupportGenTypeHelper
import com.bytedance.dreamina.dml.DraftConsumerRegister
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder.ExeConfig
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateimpl.manager.GenAigcState
import com.bytedance.dreamina.generateimpl.manager.GenerateAIManager
import com.bytedance.dreamina.generateimpl.manager.feature.aieffect.AIEffectImageAIEffectFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.aieffect.AIEffectVideoAIEffectFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.blend.BlendFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.ext.AIFeatureVerifyState
import com.bytedance.dreamina.generateimpl.manager.feature.ext.assertFeatureAllowed
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.manager.feature.hd.HdFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.lipsync.LipSyncFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.painting.PaintingFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.texttoimage.TextToImageFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.TextToVideoFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.videoeffect.VideoEffectFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.videotemplate.VideoTemplateFeatureProvider
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyControlCallback
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask
import com.bytedance.dreamina.generateimpl.viewmodel.GenerateReportHelper
import com.bytedance.dreamina.generateimpl.viewmodel.UiState
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.bytedance.dreamina.utils.ext.failReason
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.resString
import com.lemon.dreamina.R
import com.lemon.lv.clipmonetize.wrapper.BusinessManager
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.CoroutineContext

object AIFeatureProviderManager: CoroutineScope {

    val TAG = "AIFeatureProviderManager".withAIFeaturePrefix()

    /**
     * SupervisorJob keeps a failure in one launched execution from cancelling this scope or any
     * other execution started through it.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob() + CoroutineName(TAG)

    /**
     * Filled only by initProviders, so every lookup before that call returns null.
     */
    private val providers = mutableMapOf<Int, BaseAIFeatureProvider<*, *, *>>()

    /**
     * Built on first access; didFinishTask reads it only after a successful result, because the &&
     * check stops first.
     */
    val businessApi: BusinessApi by lazy { BusinessApiProvider() }

    /**
     * A second call puts new provider instances under the same keys and registers them again.
     * Types 7, 9 and 27 get their own PaintingFeatureProvider, each given its type, and 32 and 33
     * get separate VideoEffectFeatureProvider instances.
     */
    fun initProviders() {
        providers[1] = TextToImageFeatureProvider()
        providers[9] = PaintingFeatureProvider(9)
        providers[7] = PaintingFeatureProvider(7)
        providers[27] = PaintingFeatureProvider(27)
        providers[12] = BlendFeatureProvider()
        providers[13] = HdFeatureProvider()
        providers[10] = TextToVideoFeatureProvider()
        providers[30] = AIEffectImageAIEffectFeatureProvider()
        providers[31] = AIEffectVideoAIEffectFeatureProvider()
        providers[24] = LipSyncFeatureProvider()
        providers[29] = VideoTemplateFeatureProvider()
        providers[32] = VideoEffectFeatureProvider()
        providers[33] = VideoEffectFeatureProvider()

        // Runs after the map is complete, so each of the 13 types is registered once per call with
        // its provider's supported types and draft consumer.
        for ((type, p) in providers) {
            AigcSupportGenTypeHelper.registerSupportTypes(type, p.supportedTypes)
            DraftConsumerRegister.getInstance().registerConsumer(type, p.draftConsumer.consumer)
        }
        BLog.error(TAG, "init")
    }

    /**
     * A null type or an unregistered type gives null. Generic arguments are erased, so the as?
     * cast only checks for a BaseAIFeatureProvider. A registered entry always passes, and the
     * caller must know the type arguments fit.
     */
    fun getProvider(type: Int?): BaseAIFeatureProvider<*, *, BaseAIFeatureTask<*, *>>? {
        return type?.let {
            providers[it] as? BaseAIFeatureProvider<*, *, BaseAIFeatureTask<*, *>>
        }
    }

    /**
     * As with getProvider, D is not checked at runtime; asking for the wrong record type fails
     * only later, where the data is used.
     */
    fun <D : IGenRecordData> getTypedProvider(type: Int): BaseAIFeatureProvider<*, D, BaseAIFeatureTask<*, D>>? {
        return providers[type] as? BaseAIFeatureProvider<*, D, BaseAIFeatureTask<*, D>>
    }

    fun <Req : IAIFeatureGenReq> getGenericProvider(type: Int): BaseAIFeatureProvider<Req, *, BaseAIFeatureTask<Req, *>>? {
        return providers[type] as? BaseAIFeatureProvider<Req, *, BaseAIFeatureTask<Req, *>>
    }

    fun <Req : IAIFeatureGenReq> createTask(req: Req): BaseAIFeatureTask<Req, *>? {
        // For an unregistered generateType the provider is null, so no task is created and null is
        // returned.
        val provider = getProvider(req.generateType) as BaseAIFeatureProvider<Req, *, BaseAIFeatureTask<Req, *>>?
        return provider?.createTask(req)
    }

    /**
     * Only image and video record data are reported; any other data type, or null data, sends
     * nothing.
     */
    fun reportFailure(taskRes: BaseAIFeatureTask.GenAiTaskResult) {
        val data = taskRes.data
        if (data is ImageGenRecordData) {
            GenerateReportHelper.reportImageFailure(data)
        } else if (data is VideoGenRecordData) {
            GenerateReportHelper.reportVideoFailure(data, "fail")
        }
    }

    fun reportAigcData(taskRes: BaseAIFeatureTask.GenAiTaskResult) {
        val aigcData = taskRes.response?.data?.aigcData
        GenerateReportHelper.reportAigcData(aigcData)
    }

    fun reportSubmit(taskRes: BaseAIFeatureTask.GenAiTaskResult) {
        val data = taskRes.data

        // Example: a failed result with no subFlowResult and no response gives
        // "task_submit_network". The same failure with a response gives "task_submit_gateway", and
        // success gives no code at all.
        val errorCode = if (taskRes.isSuccess) {
            null
        } else {
            if (taskRes.subFlowResult != null) {
                taskRes.subFlowResult.errType
            } else {
                if (taskRes.response == null) {
                    "task_submit_network"
                } else {
                    "task_submit_gateway"
                }
            }
        }

        if (data is ImageGenRecordData) {
            GenerateReportHelper.reportImageSubmit("submit", data, errorCode)
        } else if (data is VideoGenRecordData) {
            // Only the video submit report carries the aigc data.
            val aigcData = taskRes.response?.data?.aigcData
            GenerateReportHelper.reportVideoSubmit("submit", data, aigcData, errorCode)
        }
    }

    /**
     * Each known source is checked against the request's pages with assertFeatureAllowed, and some
     * sources then mark the task. Other sources pass with no check and no change.
     */
    fun assertParams(task: BaseAIFeatureTask<*, *>) {
        val req = task.request
        when (req.genTrackParams.source) {
            DAGenSource.CUT_SAME -> {
                // previousPage is the request's enterFrom value, taken through scene().
                val previousPage = previousPage(req)
                assertFeatureAllowed(
                    previousPage == "modal_click"
                            || previousPage == "remix"
                            || previousPage == "use_by_step",
                ) {
                    "CUT_SAME, previousPage = ".plus(previousPage)
                }
                clearTrack(task)
            }
            DAGenSource.RE_GEN -> {
                // Requires enterFrom "generate_result" and fromPage "home" together.
                assertFeatureAllowed((previousPage(req) == "generate_result" && entryPage(req) == "home")) {
                    "RE_GEN"
                }
                markRegenerate(task)
            }
            DAGenSource.POST_EDIT -> {
                // Only the presence of post-edit parameters is checked, and the task is left
                // unmarked.
                assertFeatureAllowed(req.genTrackParams.postEditParams != null) {
                    "POST_EDIT"
                }
            }
            // Either home entry page is accepted; the task then counts as a regeneration, as with
            // RE_GEN.
            DAGenSource.RE_EDIT -> {
                assertFeatureAllowed(entryPage(req) == "home" || entryPage(req) == "home_wheel") {
                    "RE_EDIT"
                }
                markRegenerate(task)
            }
            DAGenSource.NEXT_STEP -> {
                // NEXT_STEP both flags the task as a next step and clears its enter_from
                // parameter.
                assertFeatureAllowed(previousPage(req) == "generate_guidance" && entryPage(req) == "home") {
                    "NEXT_STEP"
                }
                markNextStep(task)
                clearTrack(task)
            }
            else -> Unit
        }
    }

    /**
     * A config callback replaces the default toast entirely; the return value is whatever that
     * callback or the popup's show gives.
     */
    fun showToast(config: ExeConfig?, message: String): Any? {
        val onMessage = config?.onMessage
        return if (onMessage != null) {
            onMessage.invoke(message)
        } else {
            DreaminaPopup.toast().show(message)
        }
    }

    fun showUpdateApp() {
        val activity = AppActivityRecorder.getTopActivity()
        // Nothing is shown when the top activity is missing or is not a FragmentActivity.
        if (activity is FragmentActivity) {
            val builder = DreaminaPopup.createDialogBuilder().apply {
                title = resString(R.string.app_popup_version_outdated_title)
                content = resString(R.string.app_popup_version_outdated_desc)
                positiveText = resString(R.string.app_popup_version_outdated_btn)
                onPositiveClick = ShowUpdateAppAction(activity)
                dimAmount = 0.6f
                cancelable = true
            }.createDialog(activity)

            DialogUtils.attach(builder, activity)

            builder.show()
        }
    }

    // Runs the block inside the host scope; failures are swallowed and yield null
    suspend fun <T> onHost(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): T? {
        return runCatching {
            // Unconfined starts the block at once on the current thread until its first
            // suspension. await rethrows the block's failure, and cancellation of the host scope
            // also ends it, and runCatching turns both into null.
            scope.async(Dispatchers.Unconfined) { block() }.await()
        }.getOrNull()
    }

    suspend fun onSubmitResult(
        config: ExeConfig?,
        scope: CoroutineScope,
        result: BaseAIFeatureTask.GenAiTaskResult
    ) {
        // With no config or no onSubmitResult callback the block returns null and nothing happens.
        onHost(scope) { config?.onSubmitResult?.invoke(result) }
    }

    fun <Req : IAIFeatureGenReq> execute(
        req: Req,
        hostScope: CoroutineScope,
        args: Map<String, Any>? = null,
        exeConfigBuilder: ExeConfigBuilder? = null
    ) {
        // The config is built once, on the calling thread, before the coroutine starts.
        val exeConfig = exeConfigBuilder?.build()
        // Launched in this object's scope rather than hostScope, so cancelling hostScope does not
        // cancel this coroutine; it only affects the callbacks sent through onHost. Null args
        // become an empty map.
        launch {
            ExecuteBlock(hostScope, req, args ?: emptyMap(), exeConfig).invoke(this)
        }
    }

    suspend fun <D : IGenRecordData, Req : IAIFeatureGenReq> blockTask(
        scope: CoroutineScope,
        config: ExeConfig?,
        task: BaseAIFeatureTask<Req, D>,
        reason: String?
    ) {
        // The reason is stored and the task finished before the host hears of the failed
        // verification.
        task.putParam("block_reason", reason)
        task.markFinished()

        onVerifyEnd(scope, config, false, reason)
    }

    suspend fun onVerifyEnd(
        scope: CoroutineScope,
        config: ExeConfig?,
        success: Boolean,
        reason: String? = null
    ) {
        // The host callback runs first; the failure is logged only when failReason gives a
        // non-null value.
        onHost(scope) { config?.onVerifyEnd?.invoke(success) }

        if (!success) {
            reason.failReason()?.let {
                BLog.error(TAG, "onVerifyFail, reason=$it")
            }
        } else {
            BLog.error(TAG, "onVerifySuccess")
        }
    }

    suspend fun <Req : IAIFeatureGenReq> onVerifySuccess(
        scope: CoroutineScope,
        config: ExeConfig?,
        maxVerifyTime: Long,
        task: BaseAIFeatureTask<Req, *>
    ) {
        // The host is told of success before the wait; a maxVerifyTime of zero or less makes delay
        // return at once.
        onVerifyEnd(scope, config, true)
        delay(maxVerifyTime)

        // The task is marked finished and the LOADING state is published, carrying the regenerate
        // flag and mock data, before runTask starts.
        task.markFinished()

        GenerateAIManager.updateGenAigcState(
            GenAigcState(
                UiState.LOADING,
                isRegenerate = task.isRegenerate,
                mockGenData = task.mockGenData
            )
        )

        val taskRes = task.runTask()
        didFinishTask(config, scope, task, taskRes)
    }

    suspend fun didFinishTask(
        config: ExeConfig?,
        scope: CoroutineScope,
        task: BaseAIFeatureTask<*, *>,
        taskRes: BaseAIFeatureTask.GenAiTaskResult
    ) {
        // A result that is successful but has no data is still reported as a failure, while the
        // published state below stays SUCCESS.
        if (!taskRes.isSuccess || taskRes.data == null) {
            reportFailure(taskRes)
        }
        BLog.error(TAG, "submitFinish, result=$taskRes")

        val response = taskRes.response
        val genState = GenAigcState(
            if (taskRes.isSuccess) UiState.SUCCESS else UiState.FAIL,
            isRegenerate = task.isRegenerate,
            mockGenData = task.mockGenData,
            genData = taskRes.data,
            response = response,
            subFlowResult = taskRes.subFlowResult,
            costTime = taskRes.costTime,
            aigcData = response?.data?.aigcData
        )

        // A submitted generation took its price from the user's credits on the server: the app loads the balance again.
        if (taskRes.isSuccess && businessApi.isAvailable()) BusinessManager.getInstance().launchUserLoad("generate")
        // The state is published before the submit and aigc reports, and the host's onSubmitResult
        // callback comes last.
        GenerateAIManager.updateGenAigcState(genState)
        reportSubmit(taskRes)
        reportAigcData(taskRes)

        onSubmitResult(config, scope, taskRes)
    }

    fun <Req : IAIFeatureGenReq> verifyFlow(
        config: ExeConfig?,
        task: BaseAIFeatureTask<*, *>,
        from: String?,
        to: String?,
        req: Req,
        verifyTask: VerifyFeatureTask
    ): Flow<AIFeatureVerifyState> = flow {
        // Collectors see OnBegin before the show event and the verify result after it.
        emit(AIFeatureVerifyState.OnBegin)
        // With no from page, the show report and event are skipped and verification follows
        // OnBegin directly.
        if (from != null) {
            try {
                verifyTask.callback?.onReportEvent(VerifyControlCallback.EVENT_VERIFY_SHOW, from, to, req)
            } catch (e: Throwable) {
                // reporting must not break verification
            }
            // Unlike the report above, an exception from onVerifyEvent is not caught here, so the
            // flow ends without emitting OnEnd.
            config?.onVerifyEvent?.invoke(VerifyControlCallback.EVENT_VERIFY_SHOW, from, to)
        }
        // verify runs only when the flow is collected, and only after OnBegin has been emitted.
        emit(AIFeatureVerifyState.OnEnd(verifyTask.verify()))
    }

    private fun previousPage(req: IAIFeatureGenReq): String? = req.scene()

    /**
     * entryPage reads fromPage, while previousPage reads enterFrom; the checks in assertParams
     * combine the two.
     */
    private fun entryPage(req: IAIFeatureGenReq): String? = req.genTrackParams.genReportData.fromPage

    private fun markRegenerate(task: BaseAIFeatureTask<*, *>) {
        // Read later when the LOADING and final states are built, as their isRegenerate value.
        task.isRegenerate = true
    }

    private fun markNextStep(task: BaseAIFeatureTask<*, *>) {
        // Set only for NEXT_STEP requests, after their page check in assertParams.
        task.putParam("is_next_step", true)
    }

    // The page the request came from no longer applies once the generation runs on its own.
    private fun clearTrack(task: BaseAIFeatureTask<*, *>) {
        task.putParam("enter_from", null)
    }
}

/** The page a generation was started from, as its analytics name it. */
fun IAIFeatureGenReq.scene(): String? = genTrackParams.genReportData.enterFrom
