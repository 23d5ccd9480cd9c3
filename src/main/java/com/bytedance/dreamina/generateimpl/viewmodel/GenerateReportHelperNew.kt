/*
 * Builds and sends analytics events for image and video generation: prompt violations,
 * click-to-generate, per-submission and per-item status, extra "more" status, and a technical
 * video report. Each method reads a DMLAigcDataReportModel, often with an optional
 * GenerateReportData. Missing values are replaced with defaults such as "", 0, "home", "default"
 * or "free", and the result is passed to a reporter sent with reportWithContext or
 * reportWithExtra. The object shares two lazily resolved values: the broker's BusinessApi, used
 * for member identity and credits, and the query-interval settings. The four status and tech
 * report methods catch any Throwable and only log it; the others let exceptions reach the caller.
 */
package com.bytedance.dreamina.generateimpl.viewmodel

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.agreement.DAAIGCMode
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.dml.AigcGenTypeHelper
import com.bytedance.dreamina.dml.AigcSupportGenTypeHelper
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.dml.DMLAigcDataReportStatus
import com.bytedance.dreamina.generateapi.model.GenTaskStatus
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateimpl.manager.feature.report.ClickImageReportExtra
import com.bytedance.dreamina.generateimpl.manager.feature.report.ClickVideoReportExtra
import com.bytedance.dreamina.generateimpl.manager.feature.report.ImageStatusReportExtra
import com.bytedance.dreamina.generateimpl.manager.feature.report.VideoStatusReportExtra
import com.bytedance.dreamina.generateimpl.manager.feature.report.VideoTechReportExtra
import com.bytedance.dreamina.generateimpl.record.model.RecordExtraData
import com.bytedance.dreamina.generateimpl.util.GenRecordTriggerMonitor
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.protocol.common.ClientTraceData
import com.bytedance.dreamina.report.AiImageGenerateStatusMoreReporter
import com.bytedance.dreamina.report.AiImageGenerateStatusReporter
import com.bytedance.dreamina.report.AiVideoGenerateStatusMoreReporter
import com.bytedance.dreamina.report.AiVideoGenerateStatusReporter
import com.bytedance.dreamina.report.ClickAiImageGenerateReporter
import com.bytedance.dreamina.report.ClickAiVideoGenerateReporter
import com.bytedance.dreamina.report.PromptViolationShowReporter
import com.bytedance.dreamina.report.VideoGenReporter
import com.bytedance.dreamina.report.reportWithContext
import com.bytedance.dreamina.report.reportWithExtra
import com.bytedance.dreamina.repository.custom.AigcFlowVersion
import com.bytedance.dreamina.repository.ext.effectId
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.settings.generate.GenerateQueryIntervalSettings
import com.bytedance.dreamina.settings.generate.VideoGenerateResultQueryInterval
import com.bytedance.dreamina.utils.ext.toInt
import com.bytedance.dreamina.utils.log.BLog

/**
 * 内容生成侧上报帮助类
 * 用于收拢内容生成侧上报方法
 */
object GenerateReportHelperNew {

    /**
     * Used both as the log tag and as the argument passed to getMemberIdentify in every method
     * that reads the membership.
     */
    private const val TAG = "GenerateReportHelperNew"

    /**
     * Resolved through Broker on first access and then reused. The unchecked `as` cast throws at
     * that first access if the broker yields no BusinessApi. Several methods below go through
     * Broker again inline instead of reading this field.
     */
    val businessApi: BusinessApi by lazy {
        Broker.get().with(BusinessApi::class.java).get() as BusinessApi
    }

    /**
     * Read once, on first use. Only reportTechVideoGenerate reads it, for its queryInterval.
     */
    val genQueryIntervalConfig: VideoGenerateResultQueryInterval by lazy {
        getSettings(GenerateQueryIntervalSettings::class) as VideoGenerateResultQueryInterval
    }

    /**
     * Emits only when the task status equals the pre-check-not-passed status; any other status,
     * including null, sends nothing. The video variant below differs only in its "ai_video" label.
     */
    fun reportImagePromptViolation(dmlReportModel: DMLAigcDataReportModel) {
        if (dmlReportModel.taskStatus == GenTaskStatus.PreTnsCheckNotPass.status) {
            PromptViolationShowReporter("ai_image").reportWithContext()
        }
    }

    fun reportVideoPromptViolation(dmlReportModel: DMLAigcDataReportModel) {
        if (dmlReportModel.taskStatus == GenTaskStatus.PreTnsCheckNotPass.status) {
            PromptViolationShowReporter("ai_video").reportWithContext()
        }
    }

    /**
     * Sends the video "more" event with the page fixed to "home". Null submit, task and generate
     * ids become "", and the caller's status string is passed through unchanged.
     */
    fun reportVideoStatusMore(dmlReportModel: DMLAigcDataReportModel, status: String) {
        val submitId = dmlReportModel.submitId ?: ""
        val taskId = dmlReportModel.taskId ?: ""
        val generateId = dmlReportModel.generateId ?: ""
        // An empty membership string is replaced with "free", so "" is reported as "free" and any
        // non-empty value passes through as is. The same defaulting is repeated in every method
        // that reads the membership.
        val memberIdentify = with(businessApi.getMemberIdentify(TAG)) {
            this.ifEmpty { "free" }
        }

        AiVideoGenerateStatusMoreReporter(
            "home",
            status,
            submitId,
            taskId,
            memberIdentify,
            generateId
        ).reportWithContext()
    }

    /**
     * Sends a single image status event for the whole submission rather than one per item. Any
     * Throwable raised while building or sending it is caught below.
     */
    fun reportImageGenerateStatus(
        data: GenerateReportData?,
        dmlReportModel: DMLAigcDataReportModel
    ) {
        try {
            val extra = ImageStatusReportExtra(data?.fromPage, data?.enterFrom)
            val submitId = dmlReportModel.submitId ?: ""
            // a failed generation has no item effect id to map, so the template id is sent empty
            val effectPrompt = ""
            // With no report data, or no event page in it, the event page defaults to "home".
            val eventPage = data?.eventPage ?: "home"

            // The provider is invoked here, at report time. When there is no provider, the time
            // cost is 0L.
            val costTime = dmlReportModel.costTimeProvider?.invoke() ?: 0L
            // Page values go through ImageStatusReportExtra and then default to "". The video
            // status report defaults the same values to "default" instead.
            val fromPage = extra.fromPage ?: ""
            val enterFrom = extra.enterFrom ?: ""
            val cardId = dmlReportModel.cardId
            val clickImpressionId = dmlReportModel.clickImpressionId

            val originalPrompt = dmlReportModel.prompt
            val usedModel = dmlReportModel.modelName
            val styleEffectId = dmlReportModel.aiEffectId
            val styleAuthorId = dmlReportModel.authorId
            val styleTitle = dmlReportModel.styleTitle
            val abTest = dmlReportModel.abTest
            val aigcMode = dmlReportModel.aigcMode
            // toString is applied directly, so a null generate type would be sent as the text
            // "null". The click image builder turns null into "0" first.
            val urlAigcMode = dmlReportModel.generateType.toString()
            val promptLength = dmlReportModel.promptCnt
            val sceneId = dmlReportModel.sceneId
            val cardSearchId = dmlReportModel.cardSearchId
            val imageRatio = dmlReportModel.imageAspectRatio
            val resultId = dmlReportModel.generateId
            // Converted to Long only when present; a null stay time stays null.
            val keyboardStayTime = dmlReportModel.searchStayTime?.toLong()
            val pictureId = dmlReportModel.pictureId ?: ""

            val newTemplatePrompt = dmlReportModel.templatePrompt

            // Resolved through Broker here rather than through the lazy businessApi field, and
            // then given the same "free" default.
            val memberIdentify = with(
                (Broker.get().with(BusinessApi::class.java).get() as BusinessApi).getMemberIdentify(TAG)
            ) {
                this.ifEmpty { "free" }
            }
            // Each value goes to the reporter's field of its meaning; required fields with no
            // value here are sent empty. This event always carries "fail" as its status.
            AiImageGenerateStatusReporter(
                abTags = abTest, actionType = "", aiEffectId = styleEffectId, aigcMode = aigcMode,
                authorId = styleAuthorId, cardId = cardId, enterFrom = enterFrom, enterScenario = sceneId,
                eventPage = eventPage, fromPage = fromPage, generateId = resultId, generateType = urlAigcMode,
                impressionId = clickImpressionId, modelName = usedModel,
                orginGenerateId = dmlReportModel.originGenerateId ?: "", pictureId = pictureId,
                prompt = originalPrompt, promptCnt = promptLength, promptId = "", promptSugType = "",
                ratio = imageRatio ?: "", searchId = cardSearchId, status = "fail", submitId = submitId,
                templateId = effectPrompt, templatePrompt = newTemplatePrompt,
                textBoxStayDuration = keyboardStayTime, timeCost = costTime, title = styleTitle,
                userSubscribeType = memberIdentify, wheelFunctionName = data?.wheelFunctionName
            ).reportWithContext()
        } catch (e: Throwable) {
            // The Throwable is swallowed. Only this fixed message is logged, and the caller
            // returns normally.
            BLog.error(TAG, "reportImageGenerateStatus error")
        }
    }

    /**
     * Sends one video status event for the submission. Null ids, prompt and aspect ratio become
     * "", durations and speeds become 0, and page values default to "default".
     */
    fun reportVideoGenerateStatus(data: GenerateReportData?, dmlReportModel: DMLAigcDataReportModel) {
        try {
            val extra = VideoStatusReportExtra(data?.fromPage, data?.enterFrom)
            val fromPage = extra.fromPage ?: "default"
            val enterFrom = extra.enterFrom ?: "default"
            // A null generate type becomes 0 and is widened to Long, so null gives 0L and 3 gives
            // 3L.
            val genType = (dmlReportModel.generateType ?: 0).toLong()
            // A null status defaults to "fail".
            val reportStatus = dmlReportModel.reportStatus ?: "fail"
            // A missing video mode is sent as the string "0", the same default used by the click
            // and tech video reports.
            val aiVideoMode = dmlReportModel.aiVideoMode ?: "0"
            val taskId = dmlReportModel.taskId ?: ""
            val videoDuration = dmlReportModel.duration ?: 0
            val speed = dmlReportModel.videoSpeed ?: 0
            // The Long prompt count is narrowed to Int for this reporter, and a null count gives
            // 0.
            val promptLength = (dmlReportModel.promptCnt ?: 0L).toInt()
            val audioGenerateResult = dmlReportModel.audioGenerateResult
            val usedModel = dmlReportModel.modelName
            val aiEffectId = dmlReportModel.aiEffectId
            val submitId = dmlReportModel.submitId ?: ""
            val prompt = dmlReportModel.prompt ?: ""
            val aspectRatio = dmlReportModel.aspectRatio
            val voiceId = dmlReportModel.voiceId
            val voiceName = dmlReportModel.voiceName
            val agentSessionId = dmlReportModel.chatSessionId
            val replyMessageId = dmlReportModel.replyMessageId
            val eventPage = data?.eventPage ?: "home"
            val memberIdentify = with(businessApi.getMemberIdentify(TAG)) {
                this.ifEmpty { "free" }
            }
            // Each value goes to the reporter's field of its meaning. reportStatus fills the
            // status, so this event can report success as well as fail.
            AiVideoGenerateStatusReporter(
                actionType = "", aiEffectId = aiEffectId, aspectRatio = aspectRatio ?: "",
                audioGenerateResult = audioGenerateResult, chatSessionId = agentSessionId, enterFrom = enterFrom,
                eventPage = eventPage, fromPage = fromPage, genMode = aiVideoMode, generateType = genType,
                imagePromptCnt = dmlReportModel.referenceCount ?: 0, lastPictureId = dmlReportModel.lastPictureId ?: "",
                modelName = usedModel, movementType = dmlReportModel.movementType ?: "", prompt = prompt,
                promptCnt = promptLength, replyMessageId = replyMessageId, status = reportStatus, submitId = submitId,
                taskId = taskId, toneId = voiceId, toneName = voiceName, userSubscribeType = memberIdentify,
                videoDuration = videoDuration, videoSpeed = speed, wheelFunctionName = data?.wheelFunctionName
            ).reportWithContext()
        } catch (e: Throwable) {
            // Same swallow-and-log handling as the image status report.
            BLog.error(TAG, "reportVideoGenerateStatus error")
        }
    }

    /**
     * Sends one "success" image status event per item of the cached AigcData for this generate id.
     * If no proxy is found, it holds no value, or its item list is null, nothing is sent.
     */
    fun reportImageGenerateStatusPerItem(dmlReportModel: DMLAigcDataReportModel, data: GenerateReportData?) {
        try {
            // A null generate id is looked up as an empty string rather than skipped.
            val aigcDataProxy = AigcDataProxy.findProxy(dmlReportModel.generateId ?: "")
            val aigcData = aigcDataProxy?.value
            val extra = ImageStatusReportExtra(data?.fromPage, data?.enterFrom)
            // Each item's effectId is the key for the optional per-effect lambdas: prompt id,
            // template prompt, template id, template title and use-pe. A missing lambda gives
            // null, except the prompt id, which falls back to "".
            aigcData?.itemList?.forEach { aigcDataItem ->
                val costTime = dmlReportModel.costTimeProvider?.invoke() ?: 0L
                val promptId = dmlReportModel.promptIdByEffectId?.invoke(aigcDataItem.effectId) ?: ""
                val templatePrompt = dmlReportModel.templatePromptByEffectId?.invoke(aigcDataItem.effectId)
                val templateId = dmlReportModel.templateIdByEffectId?.invoke(aigcDataItem.effectId)
                val urlAigcMode = dmlReportModel.generateType.toString()

                val originalPrompt = dmlReportModel.prompt
                val resultId = dmlReportModel.generateId
                val keyboardStayTime = dmlReportModel.searchStayTime?.toLong()
                val fromPage = extra.fromPage ?: ""
                val enterFrom = extra.enterFrom ?: ""
                val cardId = dmlReportModel.cardId
                val clickImpressionId = dmlReportModel.clickImpressionId
                val usedModel = dmlReportModel.modelName
                val styleEffectId = dmlReportModel.aiEffectId
                val styleAuthorId = dmlReportModel.authorId
                val abTest = dmlReportModel.abTest
                val aigcMode = dmlReportModel.aigcMode
                val wheelFunctionName = data?.wheelFunctionName

                val promptSize = dmlReportModel.promptCnt

                val sceneId = dmlReportModel.sceneId

                val aiTemplateTitle = dmlReportModel.templateTitleByEffectId?.invoke(aigcDataItem.effectId)
                val aigcSubmitId = dmlReportModel.submitId
                // The per-effect lambda is tried first. If it is missing or returns null, the flag
                // falls back to the report data's usePe converted with toInt, and it stays null
                // when both are absent.
                val usePe = dmlReportModel.usePeByEffectId?.invoke(aigcDataItem.effectId)
                    ?: data?.usePe?.toInt()

                val searchId = dmlReportModel.cardSearchId
                val imageRatio = dmlReportModel.imageAspectRatio
                val pictureId = dmlReportModel.pictureId ?: ""
                // Membership is resolved again through Broker on every item of the loop.
                val memberIdentify = with(
                    (Broker.get().with(BusinessApi::class.java).get() as BusinessApi).getMemberIdentify(TAG)
                ) {
                    this.ifEmpty { "free" }
                }
                val eventPage = data?.eventPage ?: "home"
                // The same fields as the fail report, with the per-item template title, id, prompt
                // and prompt id; it always sends "success".
                AiImageGenerateStatusReporter(
                    abTags = abTest, actionType = "", aiEffectId = styleEffectId, aigcMode = aigcMode,
                    authorId = styleAuthorId, cardId = cardId, enterFrom = enterFrom, enterScenario = sceneId,
                    eventPage = eventPage, fromPage = fromPage, generateId = resultId, generateType = urlAigcMode,
                    impressionId = clickImpressionId, modelName = usedModel,
                    orginGenerateId = dmlReportModel.originGenerateId ?: "", pictureId = pictureId,
                    prompt = originalPrompt, promptCnt = promptSize, promptId = promptId, promptSugType = "",
                    ratio = imageRatio ?: "", searchId = searchId, status = "success", submitId = aigcSubmitId,
                    templateId = templateId, templatePrompt = templatePrompt,
                    textBoxStayDuration = keyboardStayTime, timeCost = costTime, title = aiTemplateTitle,
                    usePreLlm = usePe, userSubscribeType = memberIdentify, wheelFunctionName = wheelFunctionName
                ).reportWithContext()
            }
        } catch (e: Throwable) {
            // The Throwable is swallowed here too; only a fixed message is logged.
            BLog.error(TAG, "reportImageGenerateStatus error")
        }
    }


    /**
     * Sends AiImageGenerateStatusMoreReporter events with the page fixed to "home". When the
     * AigcData has items, one event goes out per item. Otherwise a fixed number of events all
     * carry the generate id, so a result with no items still produces events.
     */
    fun reportGenerateStatusMore(dmlReportModel: DMLAigcDataReportModel, newAigcData: AigcData, status: String) {
        if (!newAigcData.itemList.isNullOrEmpty()) {
            newAigcData.itemList?.forEach {
                val submitId = dmlReportModel.submitId ?: ""
                // Both values are looked up by the item's effect id. A missing lambda gives a null
                // template id, and the prompt-side value falls back to "".
                val templateId = dmlReportModel.templateIdByEffectId?.invoke(it.effectId)
                val templatePrompt = dmlReportModel.promptIdByEffectId?.invoke(it.effectId) ?: ""

                val memberIdentify = with(
                    (Broker.get().with(BusinessApi::class.java).get() as BusinessApi).getMemberIdentify(TAG)
                ) {
                    this.ifEmpty { "free" }
                }

                AiImageGenerateStatusMoreReporter(
                    "home",
                    templateId,
                    templatePrompt,
                    status,
                    submitId,
                    memberIdentify,
                ).reportWithContext()
            }
        } else {
            // one report per expected result image
            val actualImageCount = when {
                // A single-result generate type expects one image and every other type expects
                // four. For example, a non-single type gives four identical events in the loop
                // below.
                AigcSupportGenTypeHelper.isSingleResultType(newAigcData.generateType) -> 1
                else -> 4
            }

            // The body runs before the count is checked, so at least one event is always sent.
            // With a count of 4, events go out at i = 0, 1, 2 and 3, and the loop stops when i
            // reaches 4.
            var i = 0
            while (true) {
                val submitId = dmlReportModel.submitId ?: ""
                // In this branch the generate id fills the template id slot, and the prompt value
                // is empty.
                val templateId = newAigcData.generateId
                val templatePrompt = ""

                val memberIdentify = with(
                    (Broker.get().with(BusinessApi::class.java).get() as BusinessApi).getMemberIdentify(TAG)
                ) {
                    this.ifEmpty { "free" }
                }

                AiImageGenerateStatusMoreReporter(
                    "home",
                    templateId,
                    templatePrompt,
                    status,
                    submitId,
                    memberIdentify,
                ).reportWithContext()
                // Pre-increment: i is raised before the comparison, which makes the body run
                // exactly actualImageCount times.
                if (++i >= actualImageCount) {
                    break
                }
            }
        }
    }

    /**
     * Builds the video click event without sending it; reportClickGenerate sends it with
     * reportWithExtra. No exception is caught here.
     */
    fun buildClickVideoReporter(
        data: GenerateReportData?,
        dmlReportModel: DMLAigcDataReportModel,
        creditsNeed: Int,
        verifyStatus: Int?,
        blockStatus: String?
    ): ClickAiVideoGenerateReporter {
        val fromPageData = data?.fromPage
        val enterFromData = data?.enterFrom
        // The current credits value is read as a Long and narrowed to Int: 120L gives 120, and no
        // value gives 0.
        val creditsNow = businessApi.creditsData.currentValue?.toInt() ?: 0
        val memberIdentify = with(businessApi.getMemberIdentify(TAG)) {
            this.ifEmpty { "free" }
        }
        // Inputs are bundled into ClickVideoReportExtra and read back from it below, so the event
        // sees the values as the extra holds them.
        val extra = ClickVideoReportExtra(
            fromPageData,
            enterFromData,
            creditsNeed,
            creditsNow,
            memberIdentify,
            verifyStatus,
            blockStatus,
            data?.agentOriginPrompt,
            data?.agentMessageId
        )
        val genType = (dmlReportModel.generateType ?: 0).toLong()
        val fromPage = extra.fromPage ?: ""
        val enterFrom = extra.enterFrom ?: ""
        val speed = dmlReportModel.videoSpeed ?: 0
        val promptLength = (dmlReportModel.promptCnt ?: 0L).toInt()
        val clickImpressionId = dmlReportModel.clickImpressionId
        val usedModel = dmlReportModel.modelName
        val aiEffectId = dmlReportModel.aiEffectId
        val extraCreditsNeed = extra.creditsNeed.toLong()
        // Both credits counts are widened to Long. The current count falls back to 0 when the
        // extra holds null.
        val extraCreditsNow = (extra.creditsNow ?: 0).toLong()
        val userSubscribeType = extra.userSubscribeType
        val submitId = dmlReportModel.submitId ?: ""
        val videoModeType = dmlReportModel.aiVideoMode ?: "0"
        // A null verify status is reported as 0; the block reason passes through as is, null
        // included.
        val verified = extra.isVerified ?: 0
        val blockReason = extra.blockReason
        val prompt = dmlReportModel.prompt
        val aspectRatio = dmlReportModel.aspectRatio
        val eventPage = data?.eventPage ?: "home"
        // Here modelName defaults to "" but lastPictureId stays nullable, while the image click
        // builder defaults lastPictureId to "".
        return ClickAiVideoGenerateReporter(
            actionType = "", aiEffectId = aiEffectId, aspectRatio = aspectRatio ?: "", blockReason = blockReason,
            creditsNeed = extraCreditsNeed, creditsNow = extraCreditsNow, enterFrom = enterFrom,
            eventPage = eventPage, fromPage = fromPage, genMode = videoModeType, generateType = genType,
            imagePromptCnt = dmlReportModel.referenceCount ?: 0, impressionId = clickImpressionId,
            isVerified = verified, lastPictureId = dmlReportModel.lastPictureId, modelName = usedModel ?: "",
            movementType = dmlReportModel.movementType ?: "", prompt = prompt, promptCnt = promptLength,
            submitId = submitId, userSubscribeType = userSubscribeType, videoSpeed = speed,
            wheelFunctionName = data?.wheelFunctionName
        )
    }


    /**
     * Parameter order differs from buildClickVideoReporter: creditsNeed comes last here and first
     * there. Callers must match each signature, because the two Int parameters, verifyStatus and
     * creditsNeed, sit in swapped places.
     */
    fun buildClickImageReporter(
        data: GenerateReportData?,
        dmlReportModel: DMLAigcDataReportModel,
        verifyStatus: Int?,
        blockStatus: String?,
        creditsNeed: Int
    ): ClickAiImageGenerateReporter {
        // The current credits and the membership ("free" when empty) are computed inline, with the
        // same defaults as the video builder.
        val extra = ClickImageReportExtra(
            data?.fromPage,
            data?.enterFrom,
            creditsNeed,
            businessApi.creditsData.currentValue?.toInt() ?: 0,
            with(businessApi.getMemberIdentify(TAG)) {
                this.ifEmpty { "free" }
            },
            verifyStatus,
            blockStatus,
            data?.agentOriginPrompt,
            data?.agentMessageId
        )
        // With no trace data, a default-constructed ClientTraceData is used, so the regenerate
        // checks below read its default flag.
        val clientTraceData = data?.extra ?: ClientTraceData()
        // A null generate type becomes 0 before toString, so this event sends "0" where the status
        // reports would send "null".
        val genType = (dmlReportModel.generateType ?: 0).toString()
        val fromPage = extra.fromPage ?: ""
        val enterFrom = extra.enterFrom ?: ""
        val clientPromptLen = dmlReportModel.promptCnt ?: 0L
        val cardId = dmlReportModel.cardId
        val clickImpressionId = dmlReportModel.clickImpressionId
        val usedModel = dmlReportModel.modelName
        val aiEffectId = dmlReportModel.aiEffectId
        // A regenerate drops the author and the style title from the event. Only an explicit true
        // counts, so a null flag keeps the original values.
        val authorId = if (clientTraceData.isRegenerate == true) {
            null
        } else {
            dmlReportModel.authorId
        }
        val styleTitle = if (clientTraceData.isRegenerate == true) {
            null
        } else {
            dmlReportModel.styleTitle
        }
        // A regenerate whose mode is the creation-agent value is reported with the workbench value
        // instead. Any other mode, or a non-regenerate, keeps the mode unchanged, including a null
        // one.
        var aigcMode = dmlReportModel.aigcMode
        if (clientTraceData.isRegenerate == true && aigcMode != null &&
            aigcMode == DAAIGCMode.creationAgent.value
        ) {
            aigcMode = DAAIGCMode.workbench.value
        }

        val extraCreditsNeed = extra.creditsNeed.toLong()
        val creditsNow = extra.creditsNow?.toLong() ?: 0L
        val userSubscribeType = extra.userSubscribeType
        val submitId = dmlReportModel.submitId ?: ""
        val verified = extra.isVerified ?: 0
        val blockReason = extra.blockReason
        val userPrompt = dmlReportModel.prompt ?: ""
        val cardSearchId = dmlReportModel.cardSearchId
        // The agent's original prompt comes from the report data via the extra, and "" is sent
        // when it is absent.
        val originalPrompt = extra.agentOriginPrompt ?: ""
        val wheelFunctionName = data?.wheelFunctionName
        val imageRatio = dmlReportModel.imageAspectRatio
        val pictureId = dmlReportModel.pictureId ?: ""
        val eventPage = data?.eventPage ?: "home"

        // The suggestion type is always "" and the suggestion rounds are always 0L in this event.
        return ClickAiImageGenerateReporter(
            actionType = "", agentOriginPrompt = originalPrompt, aiEffectId = aiEffectId, aigcMode = aigcMode,
            authorId = authorId, blockReason = blockReason, cardId = cardId, creditsNeed = extraCreditsNeed,
            creditsNow = creditsNow, enterFrom = enterFrom, eventPage = eventPage, fromPage = fromPage,
            generateType = genType, imagePromptCnt = dmlReportModel.referenceCount ?: 0,
            impressionId = clickImpressionId, isVerified = verified, lastPictureId = dmlReportModel.lastPictureId ?: "",
            modelKey = dmlReportModel.modelKey ?: "", modelName = usedModel ?: "",
            orginGenerateId = dmlReportModel.originGenerateId ?: "", pictureId = pictureId, prompt = userPrompt,
            promptCnt = clientPromptLen, promptSugType = "", ratio = imageRatio ?: "", searchId = cardSearchId,
            submitId = submitId, sugRounds = 0L, title = styleTitle, userSubscribeType = userSubscribeType,
            wheelFunctionName = wheelFunctionName
        )
    }

    /**
     * Sends the technical video report. It gathers timing, trigger and app-state values from
     * GenRecordTriggerMonitor keyed by the generate id, packs them with the frame data into
     * VideoTechReportExtra, and reads them back into VideoGenReporter. Any Throwable is caught and
     * logged.
     */
    fun reportTechVideoGenerate(
        queryType: String,
        dmlReportModel: DMLAigcDataReportModel,
        data: GenerateReportData?,
        recordExtra: RecordExtraData?,
        errorStage: String?,
    ) {
        try {
            // Only an exact Fail value counts as "fail"; a null or any other status is reported as
            // "success". reportVideoGenerateStatus, by contrast, reports a null status as "fail".
            val status = if (dmlReportModel.reportStatus != DMLAigcDataReportStatus.Fail.value) "success" else "fail"
            val currentTime = System.currentTimeMillis()
            // A null generate id becomes "", and that string is the key for every monitor lookup
            // below.
            val resultId = dmlReportModel.generateId ?: ""
            val notificationSource = GenRecordTriggerMonitor.getTriggerSource(resultId)
            // For "submit", the cost is the current time minus the recorded submit time: submitted
            // at 1000 ms and reported at 4500 ms gives 3500. "poll" takes the monitor's own poll
            // cost. Any other query type, or a missing submit time, gives null.
            val pollCost = when (queryType) {
                "submit" -> GenRecordTriggerMonitor.getSubmitTime(resultId)?.let { currentTime - it }
                "poll" -> GenRecordTriggerMonitor.getPollCostTime(resultId)
                else -> null
            }
            val backgroundSummary = GenRecordTriggerMonitor.getAppBehaviorSummary(resultId)
            val triggerSourceText = notificationSource?.reportStr()
            val dataNotificationSource = data?.notificationSource
            val pollInterval = genQueryIntervalConfig.queryInterval
            val backgroundSwitchCount = backgroundSummary?.backgroundSwitchCount
            val foregroundDwellTime = backgroundSummary?.foregroundDwellTime
            val backgroundDwellTime = backgroundSummary?.backgroundDwellTime
            val localAigcFlowVersion = AigcFlowVersion.localVersion
            // This holds the cache status as text. monitorPreFlowCostTime below holds the pre-flow
            // cost time, and the two go into the extra in that order.
            val monitorPreFlowCacheStatus =
                GenRecordTriggerMonitor.getPreFlowCacheStatus(resultId)?.reportStr()

            val monitorPreFlowCostTime = GenRecordTriggerMonitor.getPreFlowCostTime(resultId)

            val isAppInForeground = GenRecordTriggerMonitor.isAppInForeground()
            // The foreground flag goes through toInt and then toString; when the monitor has no
            // flag, the value stays null.
            val isAppInForegroundText = isAppInForeground?.toInt()?.toString()

            // The frame flags and sizes come from the video extra data and stay null when the
            // report data or its video extra is missing.
            val firstFrameFromLocal = data?.videoReportDataExtra?.isFirstFrameFromLocal?.toInt()

            val firstFrameDataSize = data?.videoReportDataExtra?.firstFrameDataSize

            val lastFrameFromLocal = data?.videoReportDataExtra?.isLastFrameFromLocal?.toInt()

            val lastFrameDataSize = data?.videoReportDataExtra?.lastFrameDataSize

            val enterFrom = data?.enterFrom ?: "default"
            val fromPage = data?.fromPage
            val rstLogId = recordExtra?.logId

            // Arguments are positional and many share nullable types. Their order must follow
            // VideoTechReportExtra's parameters, because a swapped pair of same-typed values would
            // still compile.
            val extra = VideoTechReportExtra(
                triggerSourceText,
                pollCost,
                queryType,
                dataNotificationSource,
                pollInterval,
                backgroundSwitchCount,
                foregroundDwellTime,
                backgroundDwellTime,
                errorStage,
                localAigcFlowVersion,
                monitorPreFlowCacheStatus,
                monitorPreFlowCostTime,
                isAppInForegroundText,
                firstFrameFromLocal,
                firstFrameDataSize,
                lastFrameFromLocal,
                lastFrameDataSize,
                fromPage,
                enterFrom,
                rstLogId
            )

            val triggerSource = extra.triggerSource
            // Unlike the status reports, a missing provider is not defaulted here, so the cost
            // time is sent as null.
            val costTime = dmlReportModel.costTimeProvider?.invoke()
            val userCostTime = extra.userCostTime
            val extraFromPage = extra.fromPage
            val extraEnterFrom = extra.enterFrom
            // A null task status is sent as 0L; the duration and prompt count below get the same
            // zero default.
            val taskStatus = (dmlReportModel.taskStatus ?: 0).toLong()
            val reportQueryType = extra.queryType ?: ""
            val genType = dmlReportModel.generateType.toString()
            val taskId = dmlReportModel.taskId ?: ""
            val videoDuration = (dmlReportModel.duration ?: 0).toLong()
            val speed = dmlReportModel.videoSpeed ?: 0
            val promptLength = dmlReportModel.promptCnt ?: 0L
            val submitId = dmlReportModel.submitId
            val logId = extra.logId
            val reportErrorStage = extra.errorStage
            val errorMessage = dmlReportModel.errorMessage
            // A missing local flow version is sent as "". The other extra values pass through
            // nullable.
            val reportFlowVersion = extra.localAigcFlowVersion ?: ""
            val reportNotificationSource = extra.notificationSource
            val preFlowCacheStatus = extra.preFlowCacheStatus
            val preFlowCostTime = extra.preFlowCostTime
            val reportPollInterval = extra.pollInterval
            val appInForeground = extra.isAppInForegroundAtCompletion
            val reportSwitchCount = extra.backgroundSwitchCount?.toLong()
            val reportForegroundDwellTime = extra.foregroundDwellTime
            val reportBackgroundDwellTime = extra.backgroundDwellTime
            val reportFirstFrameFromLocal = extra.firstFrameFromLocal?.toLong()
            val reportFirstFrameDataSize = extra.firstFrameDataSize
            val reportLastFrameFromLocal = extra.lastFrameFromLocal?.toLong()
            val reportLastFrameDataSize = extra.lastFrameDataSize

            VideoGenReporter(
                actionType = "", backgroundDwellTime = reportBackgroundDwellTime,
                backgroundSwitchCount = reportSwitchCount, costTime = costTime, enterFrom = extraEnterFrom,
                errorMsg = errorMessage, errorStage = reportErrorStage, firstFrameDataSize = reportFirstFrameDataSize,
                firstFrameLocal = reportFirstFrameFromLocal, foregroundDwellTime = reportForegroundDwellTime,
                fromPage = extraFromPage, genMode = dmlReportModel.aiVideoMode ?: "0", generateType = genType,
                imagePromptCnt = dmlReportModel.referenceCount ?: 0, isForegroundAtCompletion = appInForeground,
                lastFrameDataSize = reportLastFrameDataSize, lastFrameLocal = reportLastFrameFromLocal,
                localAigcFlowVersion = reportFlowVersion, logId = logId, notificationSource = reportNotificationSource,
                pollInterval = reportPollInterval, preflowCostTime = preFlowCostTime,
                preprocessStatus = preFlowCacheStatus, promptCnt = promptLength, queryType = reportQueryType,
                status = status, submitId = submitId, taskId = taskId, taskStatus = taskStatus,
                triggerSource = triggerSource, userCostTime = userCostTime, videoDuration = videoDuration,
                videoSpeed = speed
            ).reportWithContext()
        } catch (e: Throwable) {
            // Failures are swallowed with this fixed log message, so the caller never sees them.
            BLog.error(TAG, "reportTechVideoGen error")
        }
    }

    /**
     * Chooses the builder by generate type: image types go to the image click builder and every
     * other type to the video one. Each result is sent with reportWithExtra, which attaches the
     * caller's map. The non-null verifyStatus is passed where both builders accept null.
     */
    fun reportClickGenerate(
        dmlReportModel: DMLAigcDataReportModel,
        data: GenerateReportData?,
        creditsNeed: Int,
        verifyStatus: Int,
        blockStatus: String?,
        extra: Map<String, Any>
    ) {
        if (AigcGenTypeHelper.isImageGenType(dmlReportModel.generateType)) {
            buildClickImageReporter(
                data,
                dmlReportModel,
                verifyStatus,
                blockStatus,
                creditsNeed
            ).reportWithExtra(extra)
        } else {
            buildClickVideoReporter(
                data,
                dmlReportModel,
                creditsNeed,
                verifyStatus,
                blockStatus
            ).reportWithExtra(extra)
        }
    }
}
