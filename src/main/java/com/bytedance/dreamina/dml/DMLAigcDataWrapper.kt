/*
 * Wraps one generation record so callers can read its prompt, model, reference, template, camera,
 * video, lip-sync, AI-effect and blend data without knowing where each value is stored. Each value
 * is pulled from the draft component chain in `dmlAigcData` through the `DMLDraftConsumer` picked
 * for the main component, from resources looked up by `resourceFetcher`, or from the raw
 * `originAigcData`. A component's `localMockData` usually serves as the last fallback. Most
 * members are computed getters, so each read recomputes from the current state. `isSupported`
 * gates `canRegenerate` and `canEditDraft`: the record's version, generate type, minimum features
 * and consumer features must all pass first.
 */
package com.bytedance.dreamina.dml

import byted.tsn.foundation.TSNMapUtils
import byted.tsn.foundation.TSNNumberConverter

import com.bytedance.dreamina.agreement.AIEffectInput
import com.bytedance.dreamina.generateapi.model.aifeature.InputParams as AIEffectInputParams
import com.bytedance.dreamina.agreement.AIEffectParams
import com.bytedance.dreamina.agreement.AigcRetResourceType
import com.bytedance.dreamina.agreement.ClientType
import com.bytedance.dreamina.agreement.DAAICameraAbility
import com.bytedance.dreamina.agreement.DAAIEffectBaseComponent
import com.bytedance.dreamina.agreement.DAAIEffectData
import com.bytedance.dreamina.agreement.DAAIGCGenerateType
import com.bytedance.dreamina.agreement.DABlendAbilityName
import com.bytedance.dreamina.agreement.DAComponent
import com.bytedance.dreamina.agreement.DAImageBaseComponent
import com.bytedance.dreamina.agreement.DAImageGenerateOption
import com.bytedance.dreamina.agreement.DAImageGenerateType
import com.bytedance.dreamina.agreement.DAImageInfo
import com.bytedance.dreamina.agreement.DAImageProHDAbility
import com.bytedance.dreamina.agreement.DAImageRatioType
import com.bytedance.dreamina.agreement.DAImageRatioTypeUtils
import com.bytedance.dreamina.agreement.DAImageResolutionTypeUtils
import com.bytedance.dreamina.agreement.DAImageResource
import com.bytedance.dreamina.agreement.DAImageToImageMockData
import com.bytedance.dreamina.agreement.DALipSyncInputParams
import com.bytedance.dreamina.agreement.DALipSyncInputResource
import com.bytedance.dreamina.agreement.DALipSyncMockData
import com.bytedance.dreamina.agreement.DALipSyncReferenceType
import com.bytedance.dreamina.agreement.DALipSyncType
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.agreement.DAPaintingMockData
import com.bytedance.dreamina.agreement.DAPostEditMockData
import com.bytedance.dreamina.agreement.DAReqImageInfo
import com.bytedance.dreamina.agreement.DATemplateModel
import com.bytedance.dreamina.agreement.DATextToVideoMockData
import com.bytedance.dreamina.agreement.DAUtils
import com.bytedance.dreamina.agreement.DAVideoActionParams
import com.bytedance.dreamina.agreement.DAVideoBaseComponent
import com.bytedance.dreamina.agreement.DAVideoGenInput
import com.bytedance.dreamina.agreement.DAVideoResource
import com.bytedance.dreamina.agreement.DAVideoTaskExtra
import com.bytedance.dreamina.agreement.DAVideoWorkFlowMockData
import com.bytedance.dreamina.agreement.DAVideoWorkflowAbility
import com.bytedance.dreamina.agreement.SupportFeatures
import com.bytedance.dreamina.agreement.generateTypeValue
import com.bytedance.dreamina.agreement.blendAbilityNameValue
import com.bytedance.dreamina.agreement.currentEnvVersion
import com.bytedance.dreamina.streamprotocol.AICameraToolsItem
import com.bytedance.dreamina.streamprotocol.AIEffect
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.AigcDraftResource
import com.bytedance.dreamina.streamprotocol.MAigcImage
import com.bytedance.dreamina.streamprotocol.EffectVideo
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.protocol.api.MModelOption
import com.bytedance.dreamina.streamprotocol.VideoGenInput
import com.bytedance.dreamina.protocol.common.ClientTraceData

/**
 * The parsed record is held in a nullable mutable property, while the raw `AigcData` stays fixed
 * for the wrapper's whole life.
 */
class DMLAigcDataWrapper(
    dmlAigcData: DMLAigcData,
    val originAigcData: AigcData
) {
    /**
     * Nullable and reassignable, so nearly every getter reads it with safe calls and returns null
     * or false when it is absent.
     */
    var dmlAigcData: DMLAigcData? = dmlAigcData

    /**
     * Resolved once, from the constructor argument's main component, so reassigning `dmlAigcData`
     * later does not change which consumer the other members use.
     */
    val draftConsumer: DMLDraftConsumer<DAComponent> = DraftConsumerRegister.instance
        .getConsumer(dmlAigcData.draft.findMainComponent())

    /**
     * Built once from the raw record's resource list; every image lookup in this class (effect
     * inputs, frame images, workflow images) resolves through it.
     */
    val resourceFetcher = DMLDraftResourceFetcher(originAigcData.resources)

    val totalImageCount: Long?
        get() = originAigcData.totalImageCount

    val confirmStatus: Int?
        get() = originAigcData.confirmStatus

    val confirmToken: String?
        get() = originAigcData.confirmToken

    val finishedImageCount: Long?
        get() = originAigcData.finishedImageCount

    val genRecordType: DMLGenRecordType?
        get() = draftConsumer.getGenRecordType()

    val generateType: DAAIGCGenerateType?
        get() = draftConsumer.getGenerateType()

    val imageType: Int?
        get() = originAigcData.imageType

    /**
     * Delegates to the main component's consumer. It can differ from `originInputPrompt`, which
     * skips pass-through components and empty strings.
     */
    val prompt: String?
        get() = draftConsumer.getPrompt(dmlAigcData)

    // 从主组件开始，取最近一个非透传组件的非空输入 prompt
    val originInputPrompt: String?
        get() {
            // Returns null when the record is gone, before any component search starts.
            val draft = dmlAigcData?.draft ?: return null
            return draft.findNotNullValueFromNearestComponent({ draftComponent ->
                val draftConsumerItem = DraftConsumerRegister.instance.getConsumer(draftComponent)
                // A pass-through component has no prompt of its own, so returning null here makes
                // the search move on to the next nearest component.
                if (draftConsumerItem.isPassThrough()) {
                    return@findNotNullValueFromNearestComponent null
                }
                return@findNotNullValueFromNearestComponent draftConsumerItem.getPrompt(dmlAigcData).let {
                    // An empty prompt also counts as missing, so for example "" on the main
                    // component lets a non-empty prompt on a nearer ancestor win.
                    if (StringUtils.isEmpty(it)) {
                        return@let null
                    }
                    return@let it
                }
            }, draft.findMainComponent())
        }

    val mainComponent: DAComponent?
        get() = dmlAigcData?.draft?.findMainComponent()

    val videoTaskExtra: DAVideoTaskExtra?
        get() {
            // For a video main component, the already parsed task extra from the generate-video
            // ability takes priority over the raw JSON string.
            val component = mainComponent
            if (component is DAVideoBaseComponent) {
                val taskExtra = component.abilities?.genVideo?.videoTaskExtraObject
                if (taskExtra != null) {
                    return taskExtra
                }
            }
            // Falls back to the task payload's raw `taskExtra` string and returns null when it is
            // null or empty, rather than building an extra from nothing.
            val taskExtra: String? = originAigcData.task?.taskPayload?.taskExtra
            if (StringUtils.isEmpty(taskExtra)) {
                return null
            }
            return DAVideoTaskExtra(taskExtra ?: "{}")
        }

    val modelInfo: DAModelInfoModel?
        get() {
            // 优先取草稿中的模型 reqKey，其次取 modelInfo，最后取原始生成参数中的模型信息
            val draftModelInfoMockData = modelInfoAsRef
            val aigcDataWrapper = dmlAigcData
            var reqKey: String? = null
            // The reqKey search depends on the record type. Image and Video records get their key
            // from the draft first; any other type goes straight to the raw-data fallbacks below.
            if (aigcDataWrapper != null) {
                when (aigcDataWrapper.wrapper?.genRecordType) {
                    DMLGenRecordType.Image -> {
                        val imageDraftConsumer: Any = draftConsumer
                        if (imageDraftConsumer is DMLGenImageDraftConsumer) {
                            // In nearest-model mode the key comes from the closest component whose
                            // consumer reports one, not only from the main component.
                            if (imageDraftConsumer.usesNearestModel()) {
                                reqKey = aigcDataWrapper.draft?.findNotNullValueFromNearestComponent({ draftComponent ->
                                    DraftConsumerRegister.instance.getConsumer(draftComponent).getModelReqKey()
                                })
                            } else {
                                // Here a missing reqKey ends the whole getter with null, so none
                                // of the later fallbacks run for this case.
                                reqKey = imageDraftConsumer.getModelReqKey() ?: return null
                            }
                        }
                    }

                    DMLGenRecordType.Video -> {
                        reqKey = draftConsumer.getModelReqKey()
                    }

                    else -> {}
                }
            }
            // Only when the draft gave no key: the raw record's `modelInfo` comes first, then
            // `modelInfoAsRef`, which reads the raw generation parameters.
            if (reqKey == null) {
                reqKey = originAigcData.modelInfo?.modelReqKey ?: draftModelInfoMockData?.modelReqKey
            }
            // Name, Starling key and commercial config each fall back on their own, so the result
            // can mix fields from `originAigcData.modelInfo` and `modelInfoAsRef`.
            val name = originAigcData.modelInfo?.modelName ?: draftModelInfoMockData?.modelName
            val starlingKey = originAigcData.modelInfo?.modelNameStarlingKey
                ?: draftModelInfoMockData?.modelNameStarlingKey
            val commercialConfig = originAigcData.modelInfo?.commercialConfig
                ?: draftModelInfoMockData?.commercialConfig

            // Only the first video model option that has a lens motion value is used;
            // `lensMotionValue` is null when the list is null or no option has one.
            val option = CollectionUtils.findFirst(
                { modelOption: MModelOption -> modelOption.lensMotionVal != null },
                originAigcData.modelInfo?.videoModelOptions
            )
            // With no name from either source, the nearest component's mock model info replaces
            // the result entirely. That model carries no commercial config, and it ignores the
            // reqKey found above.
            if (name == null) {
                val mockModelInfo = dmlAigcData?.draft?.findNotNullValueFromNearestComponent({ draftComponent ->
                    draftComponent.localMockData?.modelInfo
                })
                if (mockModelInfo != null) {
                    return DAModelInfoModel(
                        mockModelInfo.modelReqKey,
                        mockModelInfo.modelNameStarlingKey,
                        mockModelInfo.modelName,
                        lensMotionValue = option?.lensMotionVal
                    )
                }
            }
            // Built even when every field is null, so after the early returns above this getter
            // returns an object.
            return DAModelInfoModel(reqKey, starlingKey, name, commercialConfig, option?.lensMotionVal)
        }

    /**
     * True only when a camera ability exists and its history record id is non-null and non-empty.
     * A missing ability or option gives false.
     */
    fun hasCameraHistory(): Boolean {
        val abilities = aiCameraAbility ?: return false
        return abilities.historyOption?.cameraRecordId?.isNotEmpty() ?: false
    }

    /**
     * Image components keep the camera ability directly, while video components keep it under
     * `abilities`. Any other component type yields null.
     */
    val aiCameraAbility: DAAICameraAbility?
        get() {
            val component = mainComponent
            if (component is DAImageBaseComponent) {
                return component.aiCamera
            }
            if (component is DAVideoBaseComponent) {
                return component.abilities?.aiCamera
            }
            return null
        }

    val imageCameraToolsItem: AICameraToolsItem?
        get() {
            // The draft's image-to-image mock data is read only as a fallback; a camera tools item
            // on the raw record always wins.
            val localDraftCustomMockData = draftConsumer.getComponent().localMockData
            var draftCameraAbilityData: DAImageToImageMockData? = null;
            if (localDraftCustomMockData != null) {
                draftCameraAbilityData =
                    if (localDraftCustomMockData.customMockData is DAImageToImageMockData) localDraftCustomMockData.customMockData as DAImageToImageMockData else null;
            }
            // Chooses the raw record's item when present. Otherwise it takes the mock item, which
            // is null unless the mock data is `DAImageToImageMockData`.
            val cameraToolsItem = originAigcData.cameraToolsItem
            return if (cameraToolsItem == null) draftCameraAbilityData?.cameraToolsItem else cameraToolsItem
        }

    /**
     * Same rule as `imageCameraToolsItem`, except the fallback mock data must be
     * `DAVideoWorkFlowMockData`.
     */
    val videoCameraToolsItem: AICameraToolsItem?
        get() {
            val localDraftCustomMockData = draftConsumer.getComponent().localMockData
            var draftCameraAbilityData: DAVideoWorkFlowMockData? = null;
            if (localDraftCustomMockData != null) {
                draftCameraAbilityData =
                    if (localDraftCustomMockData.customMockData is DAVideoWorkFlowMockData) localDraftCustomMockData.customMockData as DAVideoWorkFlowMockData else null;
            }
            val cameraToolsItem = originAigcData.cameraToolsItem
            return if (cameraToolsItem == null) draftCameraAbilityData?.cameraToolsItem else cameraToolsItem
        }

    /**
     * Only image main components carry a generate option. Video or missing components yield null.
     */
    val genOption: DAImageGenerateOption?
        get() {
            val component = mainComponent
            return if (component is DAImageBaseComponent) component.abilities?.genOption else null
        }

    val clientTraceData: ClientTraceData?
        get() {
            // A non-empty `metricsExtra` JSON string from the server is decoded first. Only when
            // it is null or empty does the main component's mock trace data apply.
            val metricsExtra = originAigcData.metricsExtra
            if (metricsExtra != null && metricsExtra.isNotEmpty()) {
                return ClientTraceData().decodeJson(metricsExtra)
            }
            return mainComponent?.localMockData?.clientTraceData
        }

    val refInfo: DMLAigcDataRefModel
        get() {
            // The consumer's history record id takes priority over the raw record's
            // `originHistoryRecordId`.
            var historyRecordId: String? = draftConsumer.getHistoryRecordId()
            if (historyRecordId == null) {
                historyRecordId = originAigcData.originHistoryRecordId
            }

            val refHistoryDraftId = draftConsumer.getRefHistoryDraftId()
            val refRootJobWorkId = draftConsumer.getRefRootJobWorkId()
            // Uses the consumer of the parent component, not the main one, because the parent job
            // reference is read from the component above the main one.
            val refParentJobId = DraftConsumerRegister.instance.getConsumer(parentComponent).getRefParentJobId(dmlAigcData)

            // Prefers the first origin item with an image URL, else the first item at all. For
            // example, with items [no URL, URL] the second one is used.
            val refImageItem = CollectionUtils.findFirst({ item -> item.imageUrl != null }, originAigcData.originItemList)
                ?: originAigcData.originItemList?.firstOrNull()
            var refImageInfo = DMLModelConverter.convertOriginItem(refImageItem)
            // When the origin item cannot be converted, the main consumer's mock reference image
            // is used instead.
            if (refImageInfo == null) {
                refImageInfo = draftConsumer.getComponent().localMockData?.refImageInfo
            }

            val templateId: String?
            val authorName: String?
            val description: String?
            val subTemplateId: String?
            val templateType: String?
            val modelName: String?
            val modelParams: String?
            var authorId: String?
            val processRefItemId: String?
            var templateTitle: String?

            val refItem = dmlAigcData?.effectItems?.firstOrNull()?.effectItem?.refItem
                ?: originAigcData.task?.refItem
                ?: originAigcData.refItem
            if (refItem == null) {
                // 没有引用信息时取草稿中的模版数据
                templateId = draftConsumer.getComponent().localMockData?.templateModel?.templateId
                authorName = draftConsumer.getComponent().localMockData?.templateModel?.authorName
                description = draftConsumer.getComponent().localMockData?.templateModel?.description
                subTemplateId = draftConsumer.getComponent().localMockData?.templateModel?.subTemplateId
                templateType = draftConsumer.getComponent().localMockData?.templateModel?.templateType
                modelName = draftConsumer.getComponent().localMockData?.templateModel?.modelName
                modelParams = draftConsumer.getComponent().localMockData?.templateModel?.prompt
                authorId = draftConsumer.getComponent().localMockData?.templateModel?.authorId
                processRefItemId = draftConsumer.getComponent().localMockData?.templateModel?.processRefItemId
                templateTitle = draftConsumer.getComponent().localMockData?.templateModel?.title
            } else {
                // With a reference item, template fields come from the item itself. Model name and
                // params come from this wrapper's `modelInfo` and `prompt` rather than from the
                // draft template.
                templateId = refItem.commonAttr?.id
                authorName = refItem.author?.name
                description = refItem.commonAttr?.description
                val aigcImageParams = dmlAigcData?.effectItems?.firstOrNull()?.effectItem?.aigcImageParams
                // The first effect item's image params win; otherwise the sub-template id is read
                // from the record's task parameters.
                subTemplateId = if (aigcImageParams != null) {
                    aigcImageParams.subTemplateId
                } else {
                    dmlAigcData?.aigcData?.task?.aigcImageParams?.subTemplateId
                }
                templateType = refItem.extra?.templateType
                modelName = modelInfo?.modelName
                modelParams = prompt
                authorId = refItem.author?.uid
                // An author uid missing on the reference item falls back to the author of the
                // first effect item.
                if (authorId == null) {
                    authorId = dmlAigcData?.effectItems?.firstOrNull()?.effectItem?.author?.uid
                }
                processRefItemId = dmlAigcData?.aigcData?.processRefItem?.commonAttr?.id
                templateTitle = refItem.commonAttr?.title
                if (templateTitle == null) {
                    templateTitle = dmlAigcData?.effectItems?.firstOrNull()?.effectItem?.commonAttr?.title
                }
            }

            // The type stays None unless a history record id or a template id is found.
            var type = DMLAigcDataRefType.None

            var refRecordModel: DMLAigcDataRefRecordModel? = null

            // History takes precedence: when both a history record id and a template id exist, the
            // type is History. The template model is still built below.
            if (historyRecordId != null) {
                type = DMLAigcDataRefType.History
                refRecordModel = DMLAigcDataRefRecordModel(
                    historyRecordId,
                    refHistoryDraftId,
                    refRootJobWorkId,
                    refParentJobId,
                    refImageInfo
                )
            } else if (templateId != null) {
                type = DMLAigcDataRefType.Template

            }

            var templateModel: DATemplateModel? = null

            // Built whenever a template id exists, whatever `type` was set to, so a History
            // reference can also carry template data.
            if (templateId != null) {
                templateModel = DATemplateModel(
                    templateId,
                    subTemplateId,
                    templateType,
                    modelName,
                    modelParams,
                    authorId,
                    processRefItemId,
                    title = templateTitle,
                    authorName = authorName,
                    description = description
                )
            }

            // Always returns a model. With no references it holds None and two nulls.
            return DMLAigcDataRefModel(type, refRecordModel, templateModel)
        }

    // 从原始生成参数中解析模型信息
    val modelInfoAsRef: DAModelInfoModel?
        get() {
            // Image records read model config from the first item's image params, else from the
            // task's params. With neither present the result is null.
            if (dmlAigcData?.wrapper?.genRecordType == DMLGenRecordType.Image) {
                // The first item takes priority over the task, so params on the task are ignored
                // whenever any item carries them.
                val aigcImageParams = originAigcData.itemList?.firstOrNull()?.aigcImageParams
                    ?: originAigcData.task?.aigcImageParams
                    ?: return null
                val reqKey = aigcImageParams.text2imageParams?.modelConfig?.modelReqKey
                val modelName = aigcImageParams.text2imageParams?.modelConfig?.modelName
                val modelNameKey = aigcImageParams.text2imageParams?.modelConfig?.modelNameStarlingKey
                // For image records a missing model name means no model info at all, even when a
                // reqKey is present.
                if (modelName != null) {
                    val commercialConfig = aigcImageParams.text2imageParams?.modelConfig?.commercialConfig
                    return DAModelInfoModel(
                        reqKey,
                        modelNameKey,
                        modelName,
                        commercialConfig
                    )
                }
                return null
            }

            // Non-image records always get an object built from the task's original input, whose
            // fields may all be null.
            val originalInput = originAigcData.task?.originalInput
            return DAModelInfoModel(
                originalInput?.modelConfig?.modelReqKey,
                originalInput?.modelConfig?.modelNameStarlingKey,
                originalInput?.modelConfig?.modelName,
                originalInput?.modelConfig?.commercialConfig
            )
        }

    /**
     * Resolves the component that owns the AI effect, then builds the effect and its input
     * parameters from that component's generate ability. It returns null whenever the component,
     * generate ability or inputs are missing.
     */
    fun getAiEffectInfo(): AIEffectParams? {
        // 兼容历史数据
        val effectParams = aiEffectParams

        val component: DAComponent
        // For image records the condition looks only at the wrapper's consumer, not at the visited
        // component. When that consumer is a non-pass-through image consumer, the first component
        // the search offers is taken. Otherwise the nearest AI-effect component is used.
        if (dmlAigcData?.wrapper?.genRecordType == DMLGenRecordType.Image) {
            component = dmlAigcData?.draft?.findNotNullValueFromNearestComponent({ draftComponent ->
                val consumer = dmlAigcData?.wrapper?.draftConsumer
                if (consumer != null && consumer.getGenRecordType() == DMLGenRecordType.Image && !consumer.isPassThrough()) {
                    draftComponent
                } else {
                    null
                }
            }) ?: dmlAigcData?.draft?.findNotNullValueFromNearestComponent({ draftComponent ->
                draftComponent as? DAAIEffectBaseComponent
            }) ?: return null
        } else {
            // Only Image and Video records can carry AI effect info. Any other record type returns
            // null.
            if (dmlAigcData?.wrapper?.genRecordType != DMLGenRecordType.Video) {
                return null
            }
            // A video record qualifies only when its main component is itself an AI-effect
            // component.
            if (dmlAigcData?.draft?.findMainComponent() !is DAAIEffectBaseComponent) {
                return null
            }
            component = dmlAigcData?.draft?.findMainComponent() ?: return null
        }

        // The image path can return a component that is not an AI-effect component. Such a
        // component falls through to the null at the end.
        if (component is DAAIEffectBaseComponent) {
            val generate =
                component.abilities?.generate ?: return null

            val inputs = generate.inputs ?: return null

            // Effect identity order: the record's own `aiEffect`, then the one saved in mock
            // params, then a new `AIEffect` built from the ability's id (as a string) and name.
            val aiEffect = dmlAigcData?.aigcData?.aiEffect ?: effectParams?.aiEffect
            ?: AIEffect().copy(
                aiEffectId = generate.aiEffectID?.toString(),
                name = generate.aiEffectName
            )

            // Earlier input values from the mock params are passed in so that image inputs whose
            // resource cannot be resolved keep their old values.
            val inputParams = buildEffectInputParams(effectParams, inputs)
            return AIEffectParams(
                aiEffect,
                inputParams,
                component.aigcGenerateType
            )
        }
        return null
    }

    // 将 AI 特效的输入项转换为以 uuid 为键的输入参数
    fun buildEffectInputParams(
        effectParams: AIEffectParams?,
        inputs: List<AIEffectInput>
    ): Map<String, AIEffectInputParams> {
        // Keys are input uuids. A uuid repeated in `inputs` keeps only the entry from the later
        // index.
        val inputParams = mutableMapOf<String, AIEffectInputParams>()
        // Inputs without a uuid or resource type are skipped, as are image inputs without an image
        // resource.
        for (i in 0 until inputs.count()) {
            val id = inputs.getOrNull(i)?.uuid ?: continue
            val resourceType = inputs.getOrNull(i)?.resourceType ?: continue

            when (resourceType) {
                AigcRetResourceType.IMAGE -> {
                    val imageRes = inputs.getOrNull(i)?.image ?: continue

                    val imageInfo =
                        resourceFetcher.fetchImageInfo(imageRes)

                    // Looked up before the fetch, so it can stand in when the image resource no
                    // longer resolves.
                    val oldInputValue = effectParams?.inputParams?.get(id)

                    // A resolved image always replaces any earlier value for the same uuid,
                    // carrying uri, url, size and format with no text.
                    if (imageInfo != null) {
                        val effectInputParams =
                            AIEffectInputParams(
                                resourceType,
                                imageInfo.imageUri,
                                imageInfo.url,
                                imageInfo.width,
                                imageInfo.height,
                                imageInfo.format,
                                null,
                            )

                        inputParams[id] = effectInputParams
                        continue
                    }

                    // 取不到图片信息时沿用已有的输入参数
                    oldInputValue?.let {
                        inputParams[id] = it
                    }
                }

                // Text inputs are always written, even when the text is null. Resource types other
                // than IMAGE and TEXT are left out of the map.
                AigcRetResourceType.TEXT -> {
                    val text = inputs.getOrNull(i)?.text
                    inputParams[id] = AIEffectInputParams(
                        resourceType,
                        null,
                        null,
                        null,
                        null,
                        null,
                        text
                    )
                }

                else -> {}
            }
        }

        return inputParams
    }

    /**
     * Tries three mock data types on the main component in turn (AI effect, painting, post edit)
     * and returns the first non-null `aiEffectParams`.
     */
    val aiEffectParams: AIEffectParams?
        get() {
            return (dmlAigcData?.draft?.findMainComponent()
                ?.localMockData?.customMockData as? DAAIEffectData)?.aiEffectParams
                ?: (dmlAigcData?.draft?.findMainComponent()
                    ?.localMockData?.customMockData as? DAPaintingMockData)?.aiEffectParams
                ?: (dmlAigcData?.draft?.findMainComponent()
                    ?.localMockData?.customMockData as? DAPostEditMockData)?.aiEffectParams
        }

    /**
     * Builds video template parameters. Each field prefers the raw record's template item, then
     * the draft, then the mock `DAVideoActionParams`. Any generate type other than `videoTemplate`
     * returns null.
     */
    fun getDAVideoActionParams(): DAVideoActionParams? {
        if (generateType == DAAIGCGenerateType.videoTemplate) {
            val component = mainComponent as? DAVideoBaseComponent
            val videoGenInputs = component?.abilities?.genVideo?.text2VideoParams?.videoGenInputs
            val firstInput = CollectionUtils.findFirst({ input: DAVideoGenInput? -> input != null }, videoGenInputs)
            val mockVideoActionParams = component?.localMockData?.customMockData as? DAVideoActionParams
            // The template's reference image is taken from the first non-null video generation
            // input, then matched against the record's resources.
            val imageRes = firstInput?.v2vOpt?.videoTemplate?.imageInfo
            val imageResWrapper =
                DAResourceHelper.findImageInfo(imageRes, originAigcData.resources)
            val firstItem = dmlAigcData?.effectItems?.firstOrNull()

            // Carries only the item id from the matched resource. Every other field keeps its
            // default.
            val image = MAigcImage().copy(
                itemId = imageResWrapper?.aigcImage?.itemId
            )

            val imageInfo =
                ImageInfo().copy(
                    imageUri = imageResWrapper?.imageUri ?: firstItem?.effectItem?.commonAttr?.coverUri
                    ?: mockVideoActionParams?.imageInfo?.imageUri,
                    imageUrl = imageResWrapper?.imageUrl ?: firstItem?.effectItem?.commonAttr?.coverUrl
                    ?: mockVideoActionParams?.imageInfo?.imageUrl,
                    aigcImage = image,
                    originUrl = imageResWrapper?.imageUrl
                        ?: firstItem?.effectItem?.commonAttr?.coverUrl
                        ?: mockVideoActionParams?.imageInfo?.originUrl
                )

            val videoTemplateItem = originAigcData.videoTemplateItem
            // The aspect ratio comes from the template video's origin size when both width and
            // height are present; otherwise the mock aspect ratio is used.
            val aspectRatio =
                if (videoTemplateItem != null) {
                    val originVideo = videoTemplateItem.video?.originVideo
                    if (originVideo?.width != null && videoTemplateItem.video?.originVideo?.height != null) {
                        val ratio =
                            TSNNumberConverter.toDouble(videoTemplateItem.video?.originVideo?.width) / TSNNumberConverter.toDouble(
                                videoTemplateItem.video?.originVideo?.height
                            )
                        // Width over height is mapped to a known ratio type. For example, 1920 by
                        // 1080 gives about 1.78; a ratio with no matching type falls back to
                        // `ImageRatioType_11`.
                        DAImageRatioTypeUtils.toRatioString(
                            DAImageRatioTypeUtils.fromRatio(
                                ratio
                            ) ?: DAImageRatioType.ImageRatioType_11
                        )
                    } else {
                        mockVideoActionParams?.aspectRatio
                    }
                } else {
                    mockVideoActionParams?.aspectRatio
                }
            // The template video's duration in milliseconds, converted to Int, wins over the mock
            // duration.
            val duration = if (videoTemplateItem?.video?.durationMs != null) {
                TSNNumberConverter.toInt(videoTemplateItem.video?.durationMs)
            } else {
                mockVideoActionParams?.duration
            }
            val templateId =
                videoTemplateItem?.commonAttr?.id ?: mockVideoActionParams?.templateId
            val templateCover =
                videoTemplateItem?.commonAttr?.coverUrl ?: mockVideoActionParams?.templateCover
            val title =
                videoTemplateItem?.commonAttr?.title ?: mockVideoActionParams?.title
            // The sub-template id is the first generation input's template id as a string, with
            // the mock value as fallback.
            val subTemplateId = firstInput?.templateId?.toString()
                ?: mockVideoActionParams?.subTemplateId
            return DAVideoActionParams(
                templateId,
                templateCover,
                duration,
                title,
                aspectRatio,
                subTemplateId,
                imageInfo ?: mockVideoActionParams?.imageInfo
            )
        }
        return null
    }

    /**
     * Only a video main component has generation inputs; the first one is returned, or null.
     */
    val firstVideoGenInput: DAVideoGenInput?
        get() {
            val component = mainComponent
            if (component is DAVideoBaseComponent) {
                return component.abilities?.genVideo?.text2VideoParams?.videoGenInputs?.firstOrNull()
            }
            return null
        }

    /**
     * Reads the first video input that the raw task was originally submitted with.
     */
    val originalVideoInput: VideoGenInput?
        get() {
            return dmlAigcData?.aigcData?.task?.originalInput?.videoGenInputs?.firstOrNull()
        }

    // 首帧图：优先取草稿资源，其次取原始生成参数
    val firstFrameImageInfo: DAImageInfo?
        get() {
            // Returns null when the draft has no video input, even if the raw task has a first
            // frame image.
            val input = firstVideoGenInput ?: return null
            val imageInfo = resolveImageInfo(input.firstFrameImage, textToVideoMockData?.firstFrameImage)
            imageInfo?.let {
                return it
            } ?: run {
                // Used only when neither the draft resource nor the mock frame image resolves.
                return DMLModelConverter.convertImageInfo(originalVideoInput?.firstFrameImage)
            }
        }

    val endFrameImageInfo: DAImageInfo?
        get() {
            val input = firstVideoGenInput ?: return null
            val imageInfo = resolveImageInfo(input.endFrameImage, textToVideoMockData?.endFrameImage)
            imageInfo?.let {
                return it
            } ?: run {
                return DMLModelConverter.convertImageInfo(originalVideoInput?.endFrameImage)
            }
        }

    /**
     * A ratio stored on the first effect item wins. Otherwise the nearest component whose consumer
     * reports a ratio that maps to a known type is used.
     */
    val imageRatio: DAImageRatioType?
        get() {
            dmlAigcData?.effectItems?.firstOrNull()?.imageRatio?.let {
                return it
            }
            return dmlAigcData?.draft?.findNotNullValueFromNearestComponent({ draftComponent ->
                DAImageRatioTypeUtils.fromRatio(
                    DraftConsumerRegister.instance.getConsumer(draftComponent).getImageRatio(dmlAigcData)
                )
            })
        }

    /**
     * Unlike `imageRatio`, the fallback asks only the main component's consumer and does not
     * search other components.
     */
    val videoRatio: DAImageRatioType?
        get() {
            val imageRatioStr =
                dmlAigcData?.effectItems?.firstOrNull()?.videoRatio
                    ?: DAImageRatioTypeUtils.fromRatio(draftConsumer.getImageRatio(dmlAigcData))

            return imageRatioStr
        }

    /**
     * Unsupported records never regenerate. Failed image or video records with one of the listed
     * risk error codes, or with a tips type of 10, are refused. Every other case is decided by the
     * consumer.
     */
    fun canRegenerate(): Boolean {
        val aigcData = dmlAigcData ?: return false
        if (!isSupported()) {
            return false
        }

        val tips = aigcData.statusModel.tipsType
        val errorCode = aigcData.statusModel.errorCode
        val status = aigcData.statusModel.recordStatus
        // These checks apply only to failed records. A record in any other status skips straight
        // to the consumer's decision.
        if (draftConsumer.getGenRecordType() == DMLGenRecordType.Image && status == DMLGenRecordStatus.Failed) {
            if ((errorCode == DMLImageErrorCode.textRiskCode ||
                        errorCode == DMLImageErrorCode.imageRiskCode ||
                        errorCode == DMLImageErrorCode.promptRiskCode ||
                        errorCode == DMLImageErrorCode.outputRiskCode ||
                        errorCode == DMLImageErrorCode.inputImageRiskCode ||
                        errorCode == DMLImageErrorCode.faceRiskCode ||
                        errorCode == DMLImageErrorCode.copyrightRiskCode ||
                        errorCode == DMLImageErrorCode.accountRiskCode) || tips == 10
            ) {
                return false
            }
        }

        if (draftConsumer.getGenRecordType() == DMLGenRecordType.Video && status == DMLGenRecordStatus.Failed) {
            if ((errorCode == DMLVideoErrorCode.textRiskCode ||
                        errorCode == DMLVideoErrorCode.imageRiskCode ||
                        errorCode == DMLVideoErrorCode.outputRiskCode ||
                        errorCode == DMLVideoErrorCode.audioRiskCode ||
                        errorCode == DMLImageErrorCode.accountRiskCode) || tips == 10
            ) {
                return false
            }
        }
        // Reached only when no refusal above applied, so the consumer sees only supported records
        // that passed the error-code checks.
        return draftConsumer.canRegenerate(aigcData)
    }

    /**
     * Same support gate as `canRegenerate`, with no error-code checks.
     */
    fun canEditDraft(): Boolean {
        val aigcData = dmlAigcData ?: return false
        if (!isSupported()) {
            return false
        }
        return draftConsumer.canEditDraft(aigcData)
    }

    /**
     * Returns the pro HD ability only when the main component is an image component generated with
     * the `proHD` type.
     */
    fun getProHDAbility(): DAImageProHDAbility? {
        val component = mainComponent
        return if (component is DAImageBaseComponent && component.generateType == DAImageGenerateType.proHD) {
            component.abilities?.proHD
        } else null
    }

    /**
     * Only an image main component's painting ability supplies a mask URI.
     */
    val maskUri: String?
        get() {
            return (dmlAigcData?.draft?.findMainComponent() as? DAImageBaseComponent)?.abilities?.painting?.maskUri
        }
    /**
     * Present only when the main component is a video component.
     */
    val workflowAbility: DAVideoWorkflowAbility?
        get() {
            val component = mainComponent
            if (component is DAVideoBaseComponent) {
                return component.abilities?.workflow
            }
            return null
        }
    val firstEffectItem: DMLEffectItem?
        get() {
            return dmlAigcData?.effectItems?.firstOrNull()
        }

    /**
     * Resolves the workflow image resources through the fetcher. When the list is missing or none
     * of its entries resolve, it uses the workflow mock data's image list.
     */
    val videoImageList: List<DAImageInfo>?
        get() {
            if (mainComponent is DAVideoBaseComponent) {
                val imageList = (mainComponent as DAVideoBaseComponent).abilities?.workflow?.imageList
                if (imageList != null) {
                    val localList = mutableListOf<DAImageInfo>()
                    // Resources that fail to resolve are dropped, so the result can be shorter
                    // than the draft's list.
                    imageList.forEachIndexed { _, daImageResource ->
                        val imageInfo = resourceFetcher.fetchImageInfo(daImageResource)
                        imageInfo?.let {
                            localList.add(it)
                        }
                    }
                    // An empty result counts as not found, so it never returns an empty list from
                    // here.
                    if (localList.count() > 0) {
                        return localList
                    }
                }

                // Also reached when the workflow has no image list at all.
                val abilityMockData = draftConsumer.getComponent().localMockData?.customMockData as? DAVideoWorkFlowMockData
                return abilityMockData?.imageList
            }
            return null
        }

    /**
     * Returns null without a main component; otherwise it asks the draft for that component's
     * parent.
     */
    val parentComponent: DAComponent?
        get() {
            val component = mainComponent ?: return null
            return dmlAigcData?.draft?.findParentComponent(component)
        }

    /// 是否支持版本
    /// - Returns: 是否支持版本
    fun isSupported(): Boolean {
        // Maps the running platform to a client type string. An unknown platform becomes an empty
        // string, which is then passed to the feature check.
        val platform = when (DMLEnv.instance.clientPlatform) {
            ClientPlatform.Android -> {
                ClientType.android
            }

            ClientPlatform.iOS -> {
                ClientType.ios
            }

            ClientPlatform.Web -> {
                ClientType.web
            }

            else -> {
                ""
            }
        }

        val envVersion = currentEnvVersion()
        // A record without a flow version is treated as the current version, so the version check
        // passes for it.
        val version = originAigcData.aigcFlow?.version ?: envVersion

        // Passes when the record's version is not newer than this environment's. For example,
        // record 2.1 against environment 2.3 passes, and 2.4 does not.
        val isSupportedVersion = version.let { version ->
            DAUtils.compareVersion(version, envVersion) <= 0
        } // 消费端版本总是 >= 生产端

        val curType = DMLServiceCenter.supportedGenerateType

        // The raw generate type value, possibly null, is checked against the generate types this
        // service supports.
        val rawGenerateType = dmlAigcData?.wrapper?.generateType?.generateTypeValue()

        val isSupportedType = curType.isSupported(rawGenerateType)
        // A draft without minimum features supplies an empty list, so the feature check runs on no
        // requirements.
        val minFeatures = dmlAigcData?.draft?.minFeatures ?: mutableListOf()
        val isSupportedAllFeatures = SupportFeatures.isSupported(platform, minFeatures)

        // All four checks run and are logged before the result is combined, so the log always
        // shows each flag for the record id.
        val isSupportedFeature = draftConsumer.isSupportedFeature(dmlAigcData)
        DLog.info(
            TAG, "recordId: ${this.dmlAigcData?.idModel?.recordId},isSupportedVersion: $isSupportedVersion" +
                    ",isSupportedType: $isSupportedType,isSupportedAllFeatures: $isSupportedAllFeatures,isSupportedFeature: $isSupportedFeature,"
        )

        // True only when version, type, minimum features and consumer features all pass.
        return !(!isSupportedVersion || !isSupportedType || !isSupportedAllFeatures || !isSupportedFeature)
    }

    // 由各融合能力对应的插件生成融合图片信息
    fun getBlendImageInfo(): List<DMLAigcDataBlendImageModel> {
        // Builds one blend image model per blend ability, or per ControlNet entry, that has a
        // registered plugin. The list keeps the draft's order.
        val blendImageModelList = ArrayList<DMLAigcDataBlendImageModel>()
        // Uses the nearest component whose generate type is blend. It must also be an image
        // component, or the result stays empty.
        val component = dmlAigcData?.draft?.findNotNullValueFromNearestComponent({ draftComponent ->
            draftComponent.takeIf { it.genType == DAAIGCGenerateType.blend }
        })
        if (component != null && component.genType == DAAIGCGenerateType.blend && component is DAImageBaseComponent) {
            component.abilities?.blend?.abilityList?.forEach { blendItem ->
                val name = blendItem.name ?: return@forEach
                // Abilities without a name are skipped.
                when (name) {
                    // ControlNet abilities expand per ControlNet item: each item's own name
                    // selects the plugin, and every item gets the same blend ability.
                    DABlendAbilityName.ControlNet -> {
                        blendItem.controlNetList?.forEach { controlNetItem ->
                            controlNetItem.name?.let { controlNetName ->
                                DMLBlendImageAbilityPluginManger.instance.getPlugin(controlNetName)
                                    ?.buildModel(blendItem, originAigcData, dmlAigcData)
                                    ?.let { blendImageModelList.add(it) }
                            }
                        }
                    }

                    else -> {
                        // Other abilities pick a plugin by the ability name's string value. A
                        // missing plugin or a null model adds nothing.
                        DMLBlendImageAbilityPluginManger.instance.getPlugin(name.blendAbilityNameValue())
                            ?.buildModel(blendItem, originAigcData, dmlAigcData)
                            ?.let { blendImageModelList.add(it) }
                    }
                }
            }
        }
        // Always returns a list, which is empty when no blend component or plugin matches.
        return blendImageModelList
    }

    // 视频音效参数，素材信息优先取草稿能力，其次取生成结果
    val videoAudioEffectParams: DMLVideoAudioEffectParams?
        get() {
            // Only video main components have audio effect params; anything else yields null.
            if (mainComponent is DAVideoBaseComponent) {
                val component = mainComponent as DAVideoBaseComponent
                val videoEffectAbility = component.abilities?.videoAudioEffect
                val videoItemModel = dmlAigcData?.effectItems?.firstOrNull()?.videoItemModel

                val material = DAVideoResource()
                material.coverImage = videoEffectAbility?.videoResource?.coverImage ?: videoItemModel?.coverImage
                // Width and height come from the ability's video resource, else from the first
                // entry of the first effect item's video info map, else 0.
                material.width = videoEffectAbility?.videoResource?.width
                    ?: TSNMapUtils.valueList(videoItemModel?.videoInfoMap ?: LinkedHashMap())
                        ?.firstOrNull()?.width ?: 0
                material.height = videoEffectAbility?.videoResource?.height
                    ?: TSNMapUtils.valueList(videoItemModel?.videoInfoMap ?: LinkedHashMap())
                        ?.firstOrNull()?.height ?: 0
                // The duration falls back to the effect item's millisecond duration converted to
                // Int.
                material.durationMilliSecond = videoEffectAbility?.videoResource?.durationMilliSecond
                    ?: TSNNumberConverter.toInt(videoItemModel?.durationMs)

                val videoAudioEffectData = dmlAigcData?.effectItems?.firstOrNull()?.effectItem?.videoAudioEffect

                return DMLVideoAudioEffectParams(
                    material,
                    videoAudioEffectData
                )
            }

            return null
        }

    // 获取生成队列信息
    fun getGenerateQueueInfo(order: Long?): DMLGenerateQueueInfo? {
        // Queue info is built from the raw record alone, using the order that the caller passes
        // in.
        return DMLGenerateQueueInfoUtils.buildQueueInfo(originAigcData, order)
    }

    /**
     * Returns the first effect item whose id equals `itemId`, or null when there is none or the
     * record is gone.
     */
    fun findEffectItem(itemId: String): DMLEffectItem? {
        return CollectionUtils.findFirst(
            { effectItem: DMLEffectItem -> effectItem.id == itemId },
            dmlAigcData?.effectItems
        )
    }

    /**
     * Order: the main consumer's large image info, then the nearest component that reports one,
     * then the first raw item's first large image.
     */
    val largeImageInfo: DAReqImageInfo?
        get() {
            draftConsumer.getLargeImageInfo()?.let { return it }
            dmlAigcData?.draft?.let {
                it.findNotNullValueFromNearestComponent({ draftComponent ->
                    DraftConsumerRegister.instance.getConsumer(draftComponent).getLargeImageInfo()
                })?.let { return it }
            }
            // Any missing item, image or large image along the raw path returns null.
            val item = originAigcData.itemList?.firstOrNull() ?: return null
            val image = item.image ?: return null
            val imageInfo = image.largeImages?.firstOrNull() ?: return null
            val reqImageInfo = DAReqImageInfo()
            reqImageInfo.width = imageInfo.width
            reqImageInfo.height = imageInfo.height
            reqImageInfo.format = image.format
            // The resolution type comes from the item's text-to-image parameters, not from the
            // image itself.
            reqImageInfo.resolutionType = DAImageResolutionTypeUtils.fromString(
                item.aigcImageParams?.text2imageParams?.largeImageInfo?.resolutionType
            )
            return reqImageInfo
        }

    /**
     * 优先取草稿资源对应的图片信息，没有再用本地数据补全
     */
    fun resolveImageInfo(
        resource: DAImageResource?,
        imageInfo: DAImageInfo?
    ): DAImageInfo? {
        // Cases: no resource and no fallback gives null; a resource that the fetcher resolves wins
        // outright; otherwise the fallback's url and size are combined with the resource's uri, or
        // with a null uri.
        val uri: String?
        if (resource == null) {
            if (imageInfo == null) {
                return null
            }
            uri = null
        } else {
            // A successful fetch returns immediately and the fallback info is ignored.
            resourceFetcher.fetchImageInfo(resource)?.let { return it }
            uri = resource.uri
        }
        // With an unresolved resource and no fallback info there is nothing to build from.
        if (imageInfo == null) {
            return null
        }
        // For example, a resource with uri "a" that does not resolve, plus fallback info of 720 by
        // 1280, gives a 720 by 1280 image with uri "a".
        return DAImageInfo(imageInfo.url, imageInfo.width, imageInfo.height, uri)
    }

    /**
     * Non-null only when the main component's mock data is text-to-video mock data.
     */
    val textToVideoMockData: DATextToVideoMockData?
        get() = dmlAigcData?.draft?.findMainComponent()?.localMockData?.customMockData as? DATextToVideoMockData

    /**
     * Collects lip-sync inputs from a video main component's lip-sync ability. Each media item is
     * looked up in the record's resources first, and a stub is built from draft fields when no
     * resource matches.
     */
    fun getDALipSyncInputParams(): DALipSyncInputParams? {
        val component = mainComponent
        if (component is DAVideoBaseComponent) {
            val lipSync = component.abilities?.lipSync
            val localMockData = component.localMockData?.customMockData as? DALipSyncMockData

            // Without a lip-sync ability, or without a video main component, the result is null.
            if (lipSync != null) {
                // 优先从资源列表中查找，找不到再用草稿字段构造
                val image = DAResourceHelper.findImageInfo(
                    lipSync.image,
                    originAigcData.resources
                ) ?: ImageInfo().copy(
                    imageUri = lipSync.image?.uri,
                    imageUrl = localMockData?.imageInfo?.url,
                    width = lipSync.image?.width,
                    height = lipSync.image?.height
                )
                // Video, audio and effect audio are each matched by video id against the
                // resources. A miss yields an `EffectVideo` with only that id set, which may be
                // null.
                val videoVid = lipSync.video?.vid
                val video = CollectionUtils.findFirst(
                    { resource: AigcDraftResource -> resource.videoInfo?.videoId == videoVid },
                    originAigcData.resources
                )?.videoInfo ?: EffectVideo().copy(videoId = videoVid)
                val audioVid = lipSync.audio?.vid
                val audio = CollectionUtils.findFirst(
                    { resource: AigcDraftResource -> resource.videoInfo?.videoId == audioVid },
                    originAigcData.resources
                )?.videoInfo ?: EffectVideo().copy(videoId = audioVid)
                val videoEffectAudioVid = lipSync.videoEffectAudio?.vid
                val videoEffectAudio = CollectionUtils.findFirst(
                    { resource: AigcDraftResource -> resource.videoInfo?.videoId == videoEffectAudioVid },
                    originAigcData.resources
                )?.videoInfo ?: EffectVideo().copy(videoId = videoEffectAudioVid)

                // The preview image follows the reference type: the image URL for image
                // references, the video cover for video references, and null for any other type.
                val img = when (lipSync.referenceType) {
                    DALipSyncReferenceType.image -> {
                        image.imageUrl
                    }

                    DALipSyncReferenceType.video -> {
                        video.coverUrl
                    }

                    else -> {
                        null
                    }
                }
                // Input mode needs both TTS content and an audio effect id, each non-null and
                // non-empty. Missing or empty either one selects extract audio.
                val type = if (lipSync.ttsContent != null && lipSync.audioEffectId !=
                    null && lipSync.audioEffectId != "" && lipSync.ttsContent != "") DALipSyncType.Input else DALipSyncType.ExtractAudio

                // 时长取值顺序：mockData -> 草稿中的视频或音频时长 -> 生成结果的视频时长
                val firstVideo = dmlAigcData?.aigcData?.itemList?.firstOrNull()?.video
                // For example, with no mock duration and a video reference whose draft video lasts
                // 5000 ms, the duration is 5000. An audio reference would use the audio's duration
                // instead.
                val durationMs = (localMockData?.durationMs
                    ?: if (lipSync.referenceType == DALipSyncReferenceType.video || lipSync.referenceType == DALipSyncReferenceType.aiVideo) lipSync.video?.durationMilliSecond else lipSync.audio?.durationMilliSecond) ?: TSNNumberConverter.toInt(
                    firstVideo?.durationMs
                )

                // Unlike the media above, the face masks have no fallback and stay null when no
                // resource matches.
                val mainMask = DAResourceHelper.findImageInfo(
                    lipSync.selectedFace?.faceImage,
                    originAigcData.resources
                )
                val coMask = DAResourceHelper.findImageInfo(
                    lipSync.selectedFace?.maskImage,
                    originAigcData.resources
                )

                // The full lip-sync ability is passed along as the last argument next to the
                // resolved fields.
                return DALipSyncInputParams(
                    lipSync.referenceType,
                    type,
                    img,
                    DALipSyncInputResource(image, lipSync.image?.sourceFrom),
                    DALipSyncInputResource(video, lipSync.video?.sourceFrom),
                    DALipSyncInputResource(audio, lipSync.audio?.sourceFrom),
                    DALipSyncInputResource(videoEffectAudio, lipSync.videoEffectAudio?.sourceFrom),
                    mainMask,
                    coMask,
                    lipSync.audioEffectId,
                    lipSync.audioResourceId,
                    lipSync.audioToneId,
                    lipSync.ttsContent,
                    durationMs,
                    lipSync.mode,
                    lipSync.supportedModes,
                    lipSync.faceImage,
                    dmlAigcData?.aigcData?.metricsExtra,
                    lipSync.videoRefParams?.itemId?.toString(),
                    lipSync,
                )
            }
        }

        return null
    }

    /**
     * The log tag used by `isSupported`; it is a mutable `var`.
     */
    companion object {
        var TAG = "DMLAigcDataWrapper"
    }
}
