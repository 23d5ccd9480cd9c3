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
import com.bytedance.dreamina.repository.ext.getEffectId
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

    private const val TAG = "GenerateReportHelperNew"

    /**
     * This is resolved on first access. The cast throws if the service is missing or of another
     * type. Kotlin's lazy does not cache a failed initializer, so the next access tries again.
     */
    val businessApi: BusinessApi by lazy {
        Broker.get().with(BusinessApi::class.java).get() as BusinessApi
    }

    /**
     * The setting is read once on first use, so later changes are not seen by the poll interval
     * reported here. The cast throws if the config is of another type.
     */
    val genQueryIntervalConfig: VideoGenerateResultQueryInterval by lazy {
        getSettings(GenerateQueryIntervalSettings::class) as VideoGenerateResultQueryInterval
    }

    fun reportImagePromptViolation(dmlReportModel: DMLAigcDataReportModel) {
        // Only a PreTnsCheckNotPass status produces a violation event; every other status is
        // ignored.
        if (dmlReportModel.taskStatus == GenTaskStatus.PreTnsCheckNotPass.status) {
            PromptViolationShowReporter("ai_image").reportWithContext()
        }
    }

    fun reportVideoPromptViolation(dmlReportModel: DMLAigcDataReportModel) {
        if (dmlReportModel.taskStatus == GenTaskStatus.PreTnsCheckNotPass.status) {
            PromptViolationShowReporter("ai_video").reportWithContext()
        }
    }

    fun reportVideoStatusMore(dmlReportModel: DMLAigcDataReportModel, status: String) {
        // Missing ids are sent as empty strings, and the page is always "home".
        val submitId = dmlReportModel.submitId ?: ""
        val taskId = dmlReportModel.taskId ?: ""
        val generateId = dmlReportModel.generateId ?: ""
        // An empty member identity is reported as "free"; every report in this helper applies the
        // same rule.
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

    fun reportImageGenerateStatus(
        data: GenerateReportData?,
        dmlReportModel: DMLAigcDataReportModel
    ) {
        // Any throwable, including one from the provider lambdas or the service lookup, is logged
        // and dropped, so a reporting failure does not propagate to the caller.
        try {
            val extra = ImageStatusReportExtra(data?.fromPage, data?.enterFrom)
            val submitId = dmlReportModel.submitId ?: ""
            // the mapper's string form, not a mapped value
            val effectPrompt = dmlReportModel.templateIdByEffectId?.toString() ?: ""
            val eventPage = data?.eventPage ?: "home"

            // Without a provider the cost is reported as 0.
            val costTime = dmlReportModel.costTimeProvider?.invoke() ?: 0L
            val aigcSessionId = dmlReportModel.aigcSessionId ?: ""
            val fromPage = extra.fromPage ?: ""
            val enterFrom = extra.enterFrom ?: ""
            val cardId = dmlReportModel.cardId
            val searchFrom = dmlReportModel.searchFrom
            val repeatSize = dmlReportModel.repeatSize
            val clickImpressionId = dmlReportModel.clickImpressionId

            val originalPrompt = dmlReportModel.prompt
            val styleSearchPrompt = dmlReportModel.refTemplate
            val usedModel = dmlReportModel.usedModel
            val usedStyle = dmlReportModel.usedStyle
            val styleId = dmlReportModel.styleId
            val styleEffectId = dmlReportModel.aiEffectId
            val styleRatio = dmlReportModel.styleRatio
            val styleAuthorId = dmlReportModel.authorId
            val styleTitle = dmlReportModel.styleTitle
            val abTest = dmlReportModel.abTest
            val promptSource = dmlReportModel.promptSource
            val aigcMode = dmlReportModel.aigcMode
            val promptChangeCount = dmlReportModel.promptChangeCount
            // A null genType becomes the text "null" here, while the video reports substitute 0.
            val urlAigcMode = dmlReportModel.genType.toString()
            val promptLength = dmlReportModel.promptLength
            val variableElementParams =
                dmlReportModel.variableElementParams
            val sceneId = dmlReportModel.sceneId
            // This is built only when the data has a default reference list and the model has a
            // builder; otherwise the slot is null.
            val essentialElementParams = data?.defaultReferenceList?.let {
                dmlReportModel.referenceParamsBuilder?.invoke(it)
            }
            val chatMessageId = dmlReportModel.chatMessageId
            val chatSugMessageId = dmlReportModel.chatSugMessageId
            val costPoints = dmlReportModel.costPoints?.toLong()
            val ratioTransGenerateId = dmlReportModel.ratioTransGenerateId
            val ratioTransSubmitId = dmlReportModel.ratioTransSubmitId
            val wheel_function_name = data?.wheelFunctionName
            val cardSearchId = dmlReportModel.cardSearchId
            val imageRatio = dmlReportModel.imageRatio
            // The client trace id goes into the keywords click style slot, with null sent as an
            // empty string.
            val keywordsClickStyle = dmlReportModel.clientTraceId.orEmpty()
            val resultId = dmlReportModel.generateId
            val keyboardBoginTime = dmlReportModel.searchBeginTime?.toLong()
            val keyboardStayTime = dmlReportModel.searchStayTime?.toLong()
            val pictureId = dmlReportModel.pictureId ?: ""
            val keywordsClickTitle = dmlReportModel.keywordsClickTitle

            val newPromptId = dmlReportModel.newPromptId
            val newTemplatePrompt = dmlReportModel.templatePrompt
            val aigcSugSessionId = dmlReportModel.sugSessionId
            val aiImageMode = dmlReportModel.imageMode ?: "none"

            val memberIdentify = with(
                (Broker.get().with(BusinessApi::class.java).get() as BusinessApi).getMemberIdentify(TAG)
            ) {
                this.ifEmpty { "free" }
            }
            // The reporter takes its fields by position, and nulls fill the unused slots. Many
            // neighbouring parameters share a type, so swapping two of them still compiles; match
            // each value against the reporter's parameter order. This event always carries "fail"
            // as its status.
            AiImageGenerateStatusReporter(
                null, aigcSessionId, null, null, chatMessageId,
                chatSugMessageId, ratioTransGenerateId, ratioTransSubmitId, costPoints, aigcMode,
                repeatSize, abTest, null, styleAuthorId, imageRatio,
                enterFrom, styleEffectId, null, eventPage, null,
                null, aigcSugSessionId, fromPage, effectPrompt, urlAigcMode,
                resultId, promptLength, styleSearchPrompt, promptSource, null,
                null, null, essentialElementParams, promptChangeCount, null,
                null, null, null, styleRatio, originalPrompt,
                null, null, null, null, pictureId,
                null, keyboardStayTime, null, keyboardBoginTime, "",
                null, null, keywordsClickTitle, null, aiImageMode,
                keywordsClickStyle, null, sceneId, variableElementParams, styleTitle,
                null, null, usedStyle, styleId, usedModel,
                "fail", submitId, newPromptId, newTemplatePrompt, cardId,
                null, cardSearchId, searchFrom, null, costTime,
                clickImpressionId, null, memberIdentify, wheel_function_name
            ).reportWithContext()
        } catch (e: Throwable) {
            BLog.error(TAG, "reportImageGenerateStatus error")
        }
    }

    fun reportVideoGenerateStatus(data: GenerateReportData?, dmlReportModel: DMLAigcDataReportModel) {
        try {
            val extra = VideoStatusReportExtra(data?.fromPage, data?.enterFrom)
            // Video status events use "default" for a missing from page or enter from, while image
            // events use an empty string.
            val fromPage = extra.fromPage ?: "default"
            val enterFrom = extra.enterFrom ?: "default"
            // A null genType is reported as 0.
            val genType = (dmlReportModel.genType ?: 0).toLong()
            val creationId = dmlReportModel.creationId ?: ""
            val aigcSessionId = dmlReportModel.aigcSessionId ?: ""
            // A null status defaults to "fail", and a null fail count to the string "0".
            val reportStatus = dmlReportModel.reportStatus ?: "fail"
            val failCount = dmlReportModel.failCount ?: "0"
            val aiVideoMode = dmlReportModel.aiVideoMode ?: "0"
            val taskId = dmlReportModel.taskId ?: ""
            val expediteText = dmlReportModel.expediteText ?: ""
            val generateId = dmlReportModel.generateId ?: ""
            // This narrows the duration to Int. A value beyond the Int range would wrap, while an
            // ordinary one such as 5000L stays 5000.
            val videoDuration = (dmlReportModel.videoDuration ?: 0L).toInt()
            val localItemId = dmlReportModel.localItemId ?: ""
            val speed = dmlReportModel.speed ?: 0
            val promptLength = dmlReportModel.promptLength ?: 0
            val expediteType = dmlReportModel.expediteType ?: ""
            val expediteToolMode = dmlReportModel.expediteToolMode ?: ""
            val generateVersion = dmlReportModel.generateVersion ?: 0
            val motionScale = dmlReportModel.motionScale ?: ""
            val audioGenerateResult = dmlReportModel.audioGenerateResult
            val promptTypeId = dmlReportModel.promptTypeId ?: ""
            val cardId = dmlReportModel.cardId
            val searchFrom = dmlReportModel.searchFrom
            val refTemplate = dmlReportModel.refTemplate
            val usedModel = dmlReportModel.usedModel
            val usedStyle = dmlReportModel.usedStyle
            val styleId = dmlReportModel.styleId
            val aiEffectId = dmlReportModel.aiEffectId
            val styleRatio = dmlReportModel.styleRatio
            val submitId = dmlReportModel.submitId ?: ""
            val prompt = dmlReportModel.prompt ?: ""
            val aspectRatio = dmlReportModel.aspectRatio
            val audioStyle = dmlReportModel.audioStyle
            val selectedTemplateType = dmlReportModel.selectedTemplateType
            val selectedTemplate = dmlReportModel.selectedTemplate
            val audioSample = dmlReportModel.audioSample
            val audioSource = dmlReportModel.audioSource
            val voiceId = dmlReportModel.voiceId
            val voiceName = dmlReportModel.voiceName
            val creationMode = dmlReportModel.creationMode
            val creationModeType = dmlReportModel.creationModeType
            val chatMessageId = dmlReportModel.chatMessageId
            val chatSugMessageId = dmlReportModel.chatSugMessageId
            val chatMode = dmlReportModel.chatMode
            val agentSessionId = dmlReportModel.agentSessionId
            val replyMessageId = dmlReportModel.replyMessageId
            val costPoints = dmlReportModel.costPoints?.toLong()
            val ratioTransGenerateId = dmlReportModel.ratioTransGenerateId
            val wheel_function_name = data?.wheelFunctionName
            val ratioTransSubmitId = dmlReportModel.ratioTransSubmitId
            val recommendTitle = dmlReportModel.recommendTitle
            val eventPage = data?.eventPage ?: "home"
            val memberIdentify = with(businessApi.getMemberIdentify(TAG)) {
                this.ifEmpty { "free" }
            }
            // This uses the same positional convention as the image reporters. reportStatus fills
            // the status slot, so this event can report success as well as fail.
            AiVideoGenerateStatusReporter(
                null, aigcSessionId, chatMessageId, chatSugMessageId, ratioTransGenerateId,
                ratioTransSubmitId, costPoints, null, promptTypeId, replyMessageId,
                agentSessionId, chatMode, null, null, enterFrom,
                aiEffectId, failCount, eventPage, fromPage, creationId,
                genType, promptLength, refTemplate, null, null,
                null, null, null, null, styleRatio,
                aspectRatio, prompt, voiceName, audioGenerateResult, audioSource,
                audioSample, audioStyle, expediteText, expediteToolMode, expediteType,
                motionScale, null, null, voiceId, localItemId,
                speed, null, null, recommendTitle, usedStyle,
                styleId, usedModel, reportStatus, submitId, aiVideoMode,
                taskId, cardId, null, searchFrom, null,
                selectedTemplateType, selectedTemplate, memberIdentify, creationMode, creationModeType,
                videoDuration, generateId, generateVersion, wheel_function_name
            ).reportWithContext()
        } catch (e: Throwable) {
            BLog.error(TAG, "reportVideoGenerateStatus error")
        }
    }

    fun reportImageGenerateStatusPerItem(dmlReportModel: DMLAigcDataReportModel, data: GenerateReportData?) {
        try {
            // A null generate id is looked up as an empty string rather than skipped. If the
            // lookup returns something that is not a proxy, the cast throws and the catch below
            // drops the whole batch.
            val aigcDataProxy = AigcDataProxy.findProxy(dmlReportModel.generateId ?: "") as AigcDataProxy?
            val aigcData = aigcDataProxy?.cacheableObject
            val extra = ImageStatusReportExtra(data?.fromPage, data?.enterFrom)
            // One success report is sent per item. Nothing is sent when no proxy is found for the
            // generate id or its data has no items. The cost time provider is called again for
            // every item, so items can carry different costs.
            aigcData?.itemList?.forEach { aigcDataItem ->
                val costTime = dmlReportModel.costTimeProvider?.invoke() ?: 0L
                val promptId = dmlReportModel.promptIdByEffectId?.invoke(aigcDataItem.getEffectId()) ?: ""
                val templatePrompt = dmlReportModel.templatePromptByEffectId?.invoke(aigcDataItem.getEffectId())
                val templateId = dmlReportModel.templateIdByEffectId?.invoke(aigcDataItem.getEffectId())
                val urlAigcMode = dmlReportModel.genType.toString()
                val aigcSessionId = dmlReportModel.aigcSessionId ?: ""

                val originalPrompt = dmlReportModel.prompt
                val keywordsClickStyle = dmlReportModel.clientTraceId ?: ""
                val resultId = dmlReportModel.generateId
                val keyboardBoginTime = dmlReportModel.searchBeginTime?.toLong()
                val keyboardStayTime = dmlReportModel.searchStayTime?.toLong()
                val categoryId = dmlReportModel.categoryIdByEffectId?.invoke(aigcDataItem.getEffectId())
                val fromPage = extra.fromPage ?: ""
                val enterFrom = extra.enterFrom ?: ""
                val cardId = dmlReportModel.cardId
                val searchFrom = dmlReportModel.searchFrom
                val repeatSize = dmlReportModel.repeatSize
                val clickImpressionId = dmlReportModel.clickImpressionId
                val styleSearchPrompt = dmlReportModel.refTemplate
                val usedModel = dmlReportModel.usedModel
                val usedStyle = dmlReportModel.usedStyle
                val styleId = dmlReportModel.styleId
                val styleEffectId = dmlReportModel.aiEffectId
                val styleRatio = dmlReportModel.styleRatio
                val styleAuthorId = dmlReportModel.authorId
                val styleTitle = dmlReportModel.styleTitle
                val abTest = dmlReportModel.abTest
                val promptSource = dmlReportModel.promptSource
                val aigcMode = dmlReportModel.aigcMode
                val promptChangeCount = dmlReportModel.promptChangeCount
                val wheel_function_name = data?.wheelFunctionName

                val localItemId = dmlReportModel.localItemId
                val userPrompt = dmlReportModel.userPrompt
                val video_speed = dmlReportModel.speed?.toLong()
                val promptSize = dmlReportModel.promptLength

                val variableElementParams = dmlReportModel.variableElementParams
                val sceneId = dmlReportModel.sceneId
                val essentialElementParams2 = data?.defaultReferenceList?.let {
                    dmlReportModel.referenceParamsBuilder?.invoke(it)
                }

                val aiTemplateTitle = dmlReportModel.templateTitleByEffectId?.invoke(aigcDataItem.getEffectId())
                val expediteType = dmlReportModel.expediteType
                val expediteToolMode = dmlReportModel.expediteToolMode
                val expediteStatus = dmlReportModel.expediteStatus
                val aigcSubmitId = dmlReportModel.submitId
                val aiEffectCoverUrl =
                    dmlReportModel.coverUrlByEffectId?.invoke(aigcDataItem.getEffectId())
                // The per-effect value wins. The report data's usePe is used only when the mapper
                // is absent or returns null.
                val usePe = dmlReportModel.usePeByEffectId?.invoke(aigcDataItem.getEffectId())
                    ?: data?.usePe?.toInt()
                val chatMessageId = dmlReportModel.chatMessageId
                val chatSugMessageId = dmlReportModel.chatSugMessageId

                val costPoints = dmlReportModel.costPoints?.toLong()
                val ratioTransGenerateId1 = dmlReportModel.ratioTransGenerateId
                val ratioTransSubmitId1 = dmlReportModel.ratioTransSubmitId
                val searchId1 = dmlReportModel.cardSearchId
                val pics = dmlReportModel.imageRatio
                val pictureId = dmlReportModel.pictureId ?: ""
                val keywordsClickTitle =
                    dmlReportModel.keywordsClickTitle

                val newPromptId = dmlReportModel.newPromptId
                val newTemplatePrompt =
                    dmlReportModel.templatePrompt
                val aigcSugSessionId2 = dmlReportModel.sugSessionId
                val imageMode = dmlReportModel.imageMode ?: "none"
                val memberIdentify = with(
                    (Broker.get().with(BusinessApi::class.java).get() as BusinessApi).getMemberIdentify(TAG)
                ) {
                    this.ifEmpty { "free" }
                }
                val eventPage = data?.eventPage ?: "home"
                // This has the same positional layout as the fail report. It adds the per-item
                // template, category, cover and prompt id values and always sends "success".
                AiImageGenerateStatusReporter(
                    aiTemplateTitle, aigcSessionId, null, null, chatMessageId,
                    chatSugMessageId, ratioTransGenerateId1, ratioTransSubmitId1, costPoints, aigcMode,
                    repeatSize, abTest, null, styleAuthorId, pics,
                    enterFrom, styleEffectId, null, eventPage, null,
                    null, aigcSugSessionId2, fromPage, templateId, urlAigcMode,
                    resultId, promptSize, styleSearchPrompt, promptSource, null,
                    null, null, essentialElementParams2, promptChangeCount, null,
                    null, null, null, styleRatio, originalPrompt,
                    userPrompt, expediteToolMode, expediteType, expediteStatus, pictureId,
                    null, keyboardStayTime, categoryId, keyboardBoginTime, promptId,
                    localItemId, video_speed, keywordsClickTitle, null, imageMode,
                    keywordsClickStyle, null, sceneId, variableElementParams, styleTitle,
                    templatePrompt, aiEffectCoverUrl, usedStyle, styleId, usedModel,
                    "success", aigcSubmitId, newPromptId, newTemplatePrompt, cardId,
                    null, searchId1, searchFrom, null, costTime,
                    clickImpressionId, usePe, memberIdentify, wheel_function_name
                ).reportWithContext()
            }
        } catch (e: Throwable) {
            BLog.error(TAG, "reportImageGenerateStatus error")
        }
    }


    fun reportGenerateStatusMore(dmlReportModel: DMLAigcDataReportModel, newAigcData: AigcData, status: String) {
        // Per-item reports are sent only when the aigc data has at least one item. A null or empty
        // list falls through to the fixed-count branch below.
        if (!newAigcData.itemList.isNullOrEmpty()) {
            newAigcData.itemList?.forEach {
                val submitId = dmlReportModel.submitId ?: ""
                val templateId = dmlReportModel.templateIdByEffectId?.invoke(it.getEffectId())
                // The value sent in the template prompt slot comes from promptIdByEffectId. It
                // falls back to an empty string when the model has no such mapper or the mapper
                // returns null.
                val templatePrompt = dmlReportModel.promptIdByEffectId?.invoke(it.getEffectId()) ?: ""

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
                AigcSupportGenTypeHelper.isSingleResultType(newAigcData.generateType) -> 1
                else -> 4
            }

            // This loop always runs its body once before checking the count, so it acts as a
            // do-while. A single-result gen type sends exactly one report and any other type sends
            // four identical ones.
            var i = 0
            while (true) {
                val submitId = dmlReportModel.submitId ?: ""
                // With no items there is no effect id to map, so the generate id fills the
                // template slot and the prompt slot is left empty.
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
                if (++i >= actualImageCount) {
                    break
                }
            }
        }
    }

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
        // value gives 0. A non-Long value makes the cast throw, and nothing here catches it.
        val creditsNow = (businessApi.creditsData.currentValue as Long?)?.toInt() ?: 0
        val memberIdentify = with(businessApi.getMemberIdentify(TAG)) {
            this.ifEmpty { "free" }
        }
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
        val genType = (dmlReportModel.genType ?: 0).toLong()
        val creationId = dmlReportModel.creationId ?: ""
        val aigcSessionId = dmlReportModel.aigcSessionId ?: ""
        val fromPage = extra.fromPage ?: ""
        val enterFrom = extra.enterFrom ?: ""
        val localItemId = dmlReportModel.localItemId ?: ""
        val speed = dmlReportModel.speed ?: 0
        val promptLength = dmlReportModel.promptLength ?: 0
        val expediteType = dmlReportModel.expediteType ?: ""
        val expediteToolMode = dmlReportModel.expediteToolMode ?: ""
        val motionScale = dmlReportModel.motionScale ?: ""
        val audioGenerateResult = dmlReportModel.audioGenerateResult
        val generateVersion = dmlReportModel.generateVersion ?: 0
        val promptTypeId = dmlReportModel.promptTypeId ?: ""
        val cardId = dmlReportModel.cardId
        val artReferenceId = dmlReportModel.artReferenceId
        val searchFrom = dmlReportModel.searchFrom
        val cardType = dmlReportModel.cardType
        val repeatSize = dmlReportModel.repeatSize
        val clickImpressionId = dmlReportModel.clickImpressionId
        val refTemplate = dmlReportModel.refTemplate
        val usedModel = dmlReportModel.usedModel
        val usedStyle = dmlReportModel.usedStyle
        val styleId = dmlReportModel.styleId
        val aiEffectId = dmlReportModel.aiEffectId
        val styleRatio = dmlReportModel.styleRatio
        val extraCreditsNeed = extra.creditsNeed.toLong()
        val extraCreditsNow = (extra.creditsNow ?: 0).toLong()
        val userSubscribeType = extra.userSubscribeType
        val submitId = dmlReportModel.submitId ?: ""
        val videoModeType = dmlReportModel.videoModeType?.toInt()
        val verified = extra.isVerified ?: 0
        val blockReason = extra.blockReason
        val prompt = dmlReportModel.prompt
        val aspectRatio = dmlReportModel.aspectRatio
        val audioStyle = dmlReportModel.audioStyle
        val selectedTemplateType = dmlReportModel.selectedTemplateType
        val selectedTemplate = dmlReportModel.selectedTemplate
        val audioSource = dmlReportModel.audioSource
        val chatMessageId = dmlReportModel.chatMessageId
        val chatSugMessageId = dmlReportModel.chatSugMessageId
        val creationMode = dmlReportModel.creationMode
        val creationModeType = dmlReportModel.creationModeType
        val costPoints = dmlReportModel.costPoints?.toLong()
        val ratioTransGenerateId = dmlReportModel.ratioTransGenerateId
        val ratioTransSubmitId = dmlReportModel.ratioTransSubmitId
        val wheel_function_name = data?.wheelFunctionName
        val agentMessageId = extra.agentMessageId
        val eventPage = data?.eventPage ?: "home"
        val recommendTitle = dmlReportModel.recommendTitle
        return ClickAiVideoGenerateReporter(
            null, aigcSessionId, chatMessageId, chatSugMessageId, ratioTransGenerateId,
            ratioTransSubmitId, costPoints, null, promptTypeId, repeatSize,
            blockReason, null, null, extraCreditsNeed, extraCreditsNow,
            enterFrom, aiEffectId, eventPage, fromPage, creationId,
            genType, promptLength, refTemplate, null, null,
            null, null, null, verified, null,
            styleRatio, aspectRatio, prompt, audioGenerateResult, audioSource,
            audioStyle, expediteToolMode, expediteType, motionScale, null,
            null, videoModeType, localItemId, speed, null,
            agentMessageId, recommendTitle, usedStyle, styleId, usedModel,
            submitId, cardId, cardType, artReferenceId, searchFrom,
            null, clickImpressionId, selectedTemplateType, selectedTemplate, userSubscribeType,
            creationMode, creationModeType, generateVersion, null, wheel_function_name
        )
    }


    fun buildClickImageReporter(
        data: GenerateReportData?,
        dmlReportModel: DMLAigcDataReportModel,
        verifyStatus: Int?,
        blockStatus: String?,
        creditsNeed: Int
    ): ClickAiImageGenerateReporter {
        val extra = ClickImageReportExtra(
            data?.fromPage,
            data?.enterFrom,
            creditsNeed,
            (businessApi.creditsData.currentValue as Long?)?.toInt() ?: 0,
            with(businessApi.getMemberIdentify(TAG)) {
                this.ifEmpty { "free" }
            },
            verifyStatus,
            blockStatus,
            data?.agentOriginPrompt,
            data?.agentMessageId
        )
        // A default-constructed instance is used when there is no report data, so the regenerate
        // checks below need no null handling.
        val clientTraceData = data?.clientTraceData ?: ClientTraceData()
        // Here a null genType becomes "0", unlike the image status reports.
        val genType = (dmlReportModel.genType ?: 0).toString()
        val fromPage = extra.fromPage ?: ""
        val enterFrom = extra.enterFrom ?: ""
        val creationLocalItemId = dmlReportModel.localItemId ?: ""
        val speed = (dmlReportModel.speed ?: 0).toLong()
        val clientPromptLen = dmlReportModel.promptLength ?: 0
        val expediteType = dmlReportModel.expediteType ?: ""
        val expediteToolMode = dmlReportModel.expediteToolMode ?: ""
        val expediteStatus = dmlReportModel.expediteStatus
        val clientTraceId = dmlReportModel.clientTraceId ?: ""
        val aigcSessionId = dmlReportModel.aigcSessionId ?: ""
        val variableElementParams = dmlReportModel.variableElementParams
        val sceneId = dmlReportModel.sceneId
        val essentialElementParams = data?.defaultReferenceList?.let {
            dmlReportModel.referenceParamsBuilder?.invoke(it)
        }
        val cardId = dmlReportModel.cardId
        val artReferenceId = dmlReportModel.artReferenceId
        val searchFrom = dmlReportModel.searchFrom
        val repeatSize = dmlReportModel.repeatSize
        val clickImpressionId = dmlReportModel.clickImpressionId
        val promptGenerateRefTemplate = dmlReportModel.refTemplate
        val usedModel = dmlReportModel.usedModel
        val usedStyle = dmlReportModel.usedStyle
        val creationStyleId = dmlReportModel.styleId
        val aiEffectId = dmlReportModel.aiEffectId
        val ratio = dmlReportModel.styleRatio
        val abtest = dmlReportModel.abTest
        // A regenerate drops the author, style title, prompt source and prompt change count from
        // the event. Only an explicit true counts, so a null flag keeps the original values.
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
        val promptSource = if (clientTraceData.isRegenerate == true) {
            null
        } else {
            dmlReportModel.promptSource
        }
        // On regenerate, a creationAgent mode is reported as workbench. Every other mode, and any
        // click that is not a regenerate, keeps its value.
        var aigcMode2 = dmlReportModel.aigcMode
        if (clientTraceData.isRegenerate == true && aigcMode2 != null &&
            aigcMode2 == DAAIGCMode.creationAgent.value
        ) {
            aigcMode2 = DAAIGCMode.workbench.value
        }
        val promptChangeCount = if (clientTraceData.isRegenerate == true) {
            null
        } else {
            dmlReportModel.promptChangeCount
        }

        val creditsNeed2 = extra.creditsNeed.toLong()
        val creditsNow = extra.creditsNow?.toLong() ?: 0L
        val userSubscribeType = extra.userSubscribeType
        val submitId = dmlReportModel.submitId ?: ""
        val verified = extra.isVerified ?: 0
        val blockReason = extra.blockReason
        val userPrompt = dmlReportModel.prompt ?: ""
        val completeStyle = dmlReportModel.completeStyle
        val chatMessageId = dmlReportModel.chatMessageId
        val chatSugMessageId = dmlReportModel.chatSugMessageId
        val costPoints2 = dmlReportModel.costPoints?.toLong()
        val ratioTransGenerateId = dmlReportModel.ratioTransGenerateId
        val ratioTransSubmitId = dmlReportModel.ratioTransSubmitId
        val cardSearchId2 = dmlReportModel.cardSearchId
        // The agent's original prompt fills the original prompt slot, falling back to empty.
        val originalPrompt = extra.agentOriginPrompt ?: ""
        val wheel_function_name = data?.wheelFunctionName
        val imageRatio = dmlReportModel.imageRatio
        val pictureId = dmlReportModel.pictureId ?: ""
        val eventPage = data?.eventPage ?: "home"
        val imageMode = dmlReportModel.imageMode ?: "none"

        // The reporter is returned unsent. reportClickGenerate sends it with reportWithExtra, so
        // the caller's extra map is attached.
        return ClickAiImageGenerateReporter(
            aigcSessionId, originalPrompt, chatMessageId, chatSugMessageId, ratioTransGenerateId,
            ratioTransSubmitId, costPoints2, aigcMode2, repeatSize, blockReason,
            abtest, null, authorId, completeStyle, creditsNeed2,
            creditsNow, imageRatio, enterFrom, aiEffectId, eventPage,
            null, fromPage, genType, clientPromptLen, promptGenerateRefTemplate,
            promptSource, null, null, essentialElementParams, promptChangeCount,
            null, null, verified, null, null,
            ratio, userPrompt, expediteToolMode, expediteType, expediteStatus,
            pictureId, null, null, creationLocalItemId, speed,
            null, null, imageMode, clientTraceId, null,
            sceneId, variableElementParams, styleTitle, usedStyle, creationStyleId,
            usedModel, submitId, null, null, 0L,
            null, cardId, artReferenceId, cardSearchId2, searchFrom,
            null, clickImpressionId, userSubscribeType, null, wheel_function_name
        )
    }

    fun reportTechVideoGenerate(
        queryType: String,
        dmlReportModel: DMLAigcDataReportModel,
        data: GenerateReportData?,
        recordExtra: RecordExtraData?,
        errorStage: String?,
    ) {
        try {
            // Only an explicit Fail value counts as failure. A null or any other reportStatus is
            // reported as "success".
            val status = if (dmlReportModel.reportStatus != DMLAigcDataReportStatus.Fail.value) "success" else "fail"
            // This is read once, so the submit-based cost is measured against a single instant.
            val currentTime = System.currentTimeMillis()
            val resultId = dmlReportModel.generateId ?: ""
            val notificationSource = GenRecordTriggerMonitor.getTriggerSource(resultId)
            // Poll cost depends on the query type. For "submit" it is the time since the recorded
            // submit: submitted at 1000 and read at 4500 gives 3500, and a missing submit time
            // leaves it null. For "poll" the monitor's stored cost is used, and any other query
            // type reports null.
            val pollCost = when (queryType) {
                "submit" -> GenRecordTriggerMonitor.getSubmitTime(resultId)?.let { currentTime - it }
                "poll" -> GenRecordTriggerMonitor.getPollCostTime(resultId)
                else -> null
            }
            val backgroundSummary = GenRecordTriggerMonitor.getAppBehaviorSummary(resultId)
            val notificationSource2 = notificationSource?.reportStr()
            val notificationSource3 = data?.notificationSource
            val pollInterval = genQueryIntervalConfig.queryInterval
            val backgroundSwitchCount = backgroundSummary?.backgroundSwitchCount
            val foregroundDwellTime = backgroundSummary?.foregroundDwellTime
            val backgroundDwellTime = backgroundSummary?.backgroundDwellTime
            val localAigcFlowVersion = AigcFlowVersion.localVersion
            // This holds the cache status as text. getPreParamCacheStatus below holds the pre-flow
            // cost time, and the two go into the extra in that order.
            val getPreParamCacheStatus2 =
                GenRecordTriggerMonitor.getPreFlowCacheStatus(resultId)?.reportStr()

            val getPreParamCacheStatus = GenRecordTriggerMonitor.getPreFlowCostTime(resultId)

            val isAppInForeground = GenRecordTriggerMonitor.isAppInForeground()
            // The foreground flag is sent as a numeric string and stays null when the monitor has
            // no answer.
            val isAppInForeground2 = isAppInForeground?.toInt()?.toString()

            val firstFrameFromLocal = data?.videoExtra?.isFirstFrameFromLocal?.toInt()

            val firstFrameDataSize = data?.videoExtra?.firstFrameDataSize

            val lastFrameFromLocal = data?.videoExtra?.isLastFrameFromLocal?.toInt()

            val lastFrameDataSize = data?.videoExtra?.lastFrameDataSize

            // A missing enter from is reported as "default", while from page stays null.
            val enterFrom = data?.enterFrom ?: "default"
            val fromPage = data?.fromPage
            val rstLogId = recordExtra?.logId

            // These arguments are positional, and the fields are read back by name below, so their
            // order must match the extra's constructor.
            val extra = VideoTechReportExtra(
                notificationSource2,
                pollCost,
                queryType,
                notificationSource3,
                pollInterval,
                backgroundSwitchCount,
                foregroundDwellTime,
                backgroundDwellTime,
                errorStage,
                localAigcFlowVersion,
                getPreParamCacheStatus2,
                getPreParamCacheStatus,
                isAppInForeground2,
                firstFrameFromLocal,
                firstFrameDataSize,
                lastFrameFromLocal,
                lastFrameDataSize,
                fromPage,
                enterFrom,
                rstLogId
            )

            val triggerSource = extra.triggerSource
            val costTime = dmlReportModel.costTimeProvider?.invoke()
            val userCostTime = extra.userCostTime
            val extraFromPage = extra.fromPage
            val extraEnterFrom = extra.enterFrom
            // A null task status is sent as 0.
            val taskStatus = (dmlReportModel.taskStatus ?: 0).toLong()
            val reportQueryType = extra.queryType ?: ""
            val genType = dmlReportModel.genType.toString()
            val creationId = dmlReportModel.creationId ?: ""
            val aigcSessionId = dmlReportModel.aigcSessionId ?: ""
            val taskId = dmlReportModel.taskId ?: ""
            val videoQuality = dmlReportModel.videoQuality ?: ""
            val videoDuration = dmlReportModel.videoDuration ?: 0L
            val localItemId = dmlReportModel.localItemId ?: ""
            val speed = (dmlReportModel.speed ?: 0).toLong()
            val promptLength = dmlReportModel.promptLength ?: 0
            val expediteToolMode = dmlReportModel.expediteToolMode
            val expediteType = dmlReportModel.expediteType
            val generateVersion = dmlReportModel.generateVersion ?: 0
            val motionScale = dmlReportModel.motionScale ?: ""
            val promptTypeId = dmlReportModel.promptTypeId ?: ""
            val voiceId = dmlReportModel.voiceId ?: ""
            val voiceName = dmlReportModel.voiceName ?: ""
            val submitId = dmlReportModel.submitId
            val logId = extra.logId
            val reportErrorStage = extra.errorStage
            val failCount = dmlReportModel.failCount?.toLong()
            val errorMessage = dmlReportModel.errorMessage
            val compositionCategory = dmlReportModel.compositionCategory
            val reportFlowVersion = extra.localAigcFlowVersion ?: ""
            val reportNotificationSource = extra.notificationSource
            val preFlowCacheStatus = extra.preFlowCacheStatus
            val preFlowCostTime = extra.preFlowCostTime
            val reportPollInterval = extra.pollInterval
            val resultCount = dmlReportModel.resultCount?.toLong()
            val appInForeground = extra.isAppInForegroundAtCompletion
            val reportSwitchCount = extra.backgroundSwitchCount?.toLong()
            val reportForegroundDwellTime = extra.foregroundDwellTime
            val reportBackgroundDwellTime = extra.backgroundDwellTime
            val reportFirstFrameFromLocal = extra.firstFrameFromLocal?.toLong()
            val reportFirstFrameDataSize = extra.firstFrameDataSize
            val audioLength = dmlReportModel.audioLength?.toLong()
            val audioSampleRate = dmlReportModel.audioSampleRate?.toLong()
            val reportLastFrameFromLocal = extra.lastFrameFromLocal?.toLong()
            val reportLastFrameDataSize = extra.lastFrameDataSize
            val queryCount = dmlReportModel.queryCount?.toLong()
            val queryFailCount = dmlReportModel.queryFailCount?.toLong()
            val submitStartTime = dmlReportModel.submitStartTime
            val submitEndTime = dmlReportModel.submitEndTime
            val chatMessageId = dmlReportModel.chatMessageId
            val chatSugMessageId = dmlReportModel.chatSugMessageId
            val toastType = dmlReportModel.toastType
            val agentTaskId = dmlReportModel.agentTaskId
            val agentSessionId = dmlReportModel.agentSessionId
            val chatMode = dmlReportModel.chatMode
            val replyMessageId = dmlReportModel.replyMessageId

            VideoGenReporter(
                aigcSessionId, chatMessageId, chatSugMessageId, promptTypeId, null,
                replyMessageId, agentSessionId, toastType, agentTaskId, chatMode,
                reportBackgroundDwellTime, reportSwitchCount, costTime, extraEnterFrom, failCount,
                errorMessage, reportErrorStage, reportFirstFrameDataSize, audioSampleRate, reportFirstFrameFromLocal,
                audioLength, submitEndTime, submitStartTime, reportForegroundDwellTime, extraFromPage,
                creationId, genType, promptLength, appInForeground, null,
                reportLastFrameDataSize, queryFailCount, reportLastFrameFromLocal, queryCount, voiceName,
                reportFlowVersion, logId, expediteToolMode, expediteType, motionScale,
                reportNotificationSource, voiceId, reportPollInterval, preFlowCostTime, preFlowCacheStatus,
                localItemId, speed, reportQueryType, compositionCategory, status,
                submitId, taskId, taskStatus, triggerSource, userCostTime,
                videoDuration, videoQuality, resultCount, generateVersion
            ).reportWithContext()
        } catch (e: Throwable) {
            BLog.error(TAG, "reportTechVideoGen error")
        }
    }

    /**
     * Any gen type that isImageGenType does not accept goes to the video builder. The two builders
     * take creditsNeed in different positions, so check the argument order against each signature
     * when editing. Unlike the status reports, this path has no try, so a failure while building,
     * such as the credits cast throwing, reaches the caller.
     */
    fun reportClickGenerate(
        dmlReportModel: DMLAigcDataReportModel,
        data: GenerateReportData?,
        creditsNeed: Int,
        verifyStatus: Int,
        blockStatus: String?,
        extra: Map<String, Any>
    ) {
        if (AigcGenTypeHelper.isImageGenType(dmlReportModel.genType)) {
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
