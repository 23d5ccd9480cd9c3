/*
 * Defines an AI effect generation from its parts. The base runTask first calls
 * AIEffectPreProcessFactory, which uploads local image inputs. It then calls
 * AIEffectDraftBuildFactory, which turns the uploaded inputs into a DAAIEffectGenerateAbility
 * inside a DAAIEffectBaseComponent. That order matters, because an input gets an image resource in
 * the draft only once it has an imageUri. AIEffectVerifyFeatureTask prices the credit check from
 * the effect's commerce info. The record shown while waiting comes from the lambda the caller
 * passes in.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.aieffect

import com.bytedance.dreamina.agreement.AIEffectInput
import com.bytedance.dreamina.agreement.AigcRetResourceType
import com.bytedance.dreamina.agreement.DAAIEffectAbilities
import com.bytedance.dreamina.agreement.DAAIEffectBaseComponent
import com.bytedance.dreamina.agreement.DAAIEffectGenerateAbility
import com.bytedance.dreamina.agreement.DAAIGCGenerateType
import com.bytedance.dreamina.agreement.DAAIGCMode
import com.bytedance.dreamina.agreement.DAComponent
import com.bytedance.dreamina.agreement.DADraftBuildReq
import com.bytedance.dreamina.agreement.DADraftCustomMockData
import com.bytedance.dreamina.agreement.DADraftMetadata
import com.bytedance.dreamina.agreement.DADraftMockData
import com.bytedance.dreamina.agreement.DAImageResource
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.agreement.DAPaintingMockData
import com.bytedance.dreamina.agreement.DARefInfo
import com.bytedance.dreamina.agreement.DAResourceSourceFrom
import com.bytedance.dreamina.agreement.IDADraftBuilder
import com.bytedance.dreamina.businessapi.model.QueryFeatureCredit
import com.bytedance.dreamina.generateapi.model.aifeature.PaintingGenReq
import com.bytedance.dreamina.generateimpl.entity.SubFlowResult
import com.bytedance.dreamina.generateimpl.entity.SubFlowState
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.IDraftBuildFactory
import com.bytedance.dreamina.generateimpl.manager.feature.IPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.PreProcessResult
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType

/**
 * An AI effect on the user's inputs (generate type 30 makes an image, 31 a video): the request's
 * aiEffectParams name the effect and hold its inputs under their uuids.
 */
class AIEffectFeatureTask<D : IGenRecordData>(
    req: PaintingGenReq,
    private val name: String,
    private val record: () -> D,
) : BaseAIFeatureTask<PaintingGenReq, D>(req) {

    /**
     * runTask uses this prefixed name as its log tag.
     */
    override fun getTaskName(): String = name.withAIFeaturePrefix()

    override fun createDraftBuildFactory(): IDraftBuildFactory<PaintingGenReq, *> = AIEffectDraftBuildFactory()

    override fun createPreProcessFactory(): IPreProcessFactory<PaintingGenReq> = AIEffectPreProcessFactory()

    /**
     * Each call runs the caller's lambda. The base class keeps the first result in mockGenData,
     * which prepare and a successful runTask return.
     */
    override fun createRecordData(): D = record()
}

/** The effect's credits, as the effect's own commerce info prices it. */
class AIEffectVerifyFeatureTask(private val req: PaintingGenReq) : VerifyFeatureTask() {
    /**
     * Yields an empty list when the effect has no commerce info, and one credit otherwise. A
     * missing resource id or benefit type is passed on as an empty string.
     */
    override fun commerceInfoList(): List<QueryFeatureCredit> = listOfNotNull(req.aiEffectParams?.aiEffect?.commerceInfo?.let {
        QueryFeatureCredit(BenefitResource(ResourceType.AI_FEATURE, it.resourceId.orEmpty(), it.benefitType.orEmpty()))
    })
}

/** Uploads the image inputs that are still local files; the first failed upload fails the effect. */
class AIEffectPreProcessFactory : IPreProcessFactory<PaintingGenReq> {
    override suspend fun preProcess(req: PaintingGenReq): PreProcessResult<PaintingGenReq> {
        // Without aiEffectParams, the request fails at once with errType preflow_verify_params.
        val params = req.aiEffectParams ?: return PreProcessResult(req, SubFlowResult(SubFlowState.FAILED, errType = "preflow_verify_params"))
        // mapValues keeps each uuid key. The bare return inside the lambda leaves preProcess
        // itself, so no input after a failed upload is uploaded.
        val inputs = params.inputParamsMap.orEmpty().mapValues { (_, input) ->
            if (input.resourceType != AigcRetResourceType.IMAGE || !input.imageUri.isNullOrEmpty()) return@mapValues input
            // Only an image input without an imageUri reaches this point, and it is uploaded from
            // its imageUrl.
            val upload = genPreFlowManager().uploadImage(input.imageUrl.orEmpty())
            val meta = upload.second?.imageMetaInfo
            // An upload counts as failed when its first flag is false or it has no meta info. The
            // code, message and cache status are read from its second value when that value
            // exists.
            if (!upload.first || meta == null) {
                return PreProcessResult(req, SubFlowResult(
                    SubFlowState.FAILED, errType = "preflow_upload_image", errCode = upload.second?.code?.toString(),
                    dialogMsg = "upload effect input failed: ${upload.second?.errmsg}", preflowHitCacheStatus = upload.second?.hitCacheStatus,
                ))
            }
            // Replaces the local reference with the uploaded uri and the measured size and format,
            // which buildDraftReq copies into the image resource.
            input.copy(imageUri = meta.imageUri, width = meta.imageWidth, height = meta.imageHeight, format = meta.imageFormat)
        }
        // The request is copied with the new input map, and the passed-in req stays unchanged. A
        // default SubFlowResult is returned, as NoPreProcessFactory returns.
        return PreProcessResult(req.copy(aiEffectParams = params.copy(inputParamsMap = inputs)), SubFlowResult())
    }
}

/** The effect's draft: its id, name and seed, and each input under its uuid. */
class AIEffectDraftReq(val ability: DAAIEffectGenerateAbility) : DADraftBuildReq {
    /**
     * All five fields start null. buildDraftReq sets aigcGenType and aigcMode, and the rest stay
     * null.
     */
    override var aigcGenType: DAAIGCGenerateType? = null
    override var aigcMode: DAAIGCMode? = null
    override var metaData: DADraftMetadata? = null
    override var refInfo: DARefInfo? = null
    override var localMockData: DADraftMockData? = null
}

class AIEffectDraftBuildFactory : IDraftBuildFactory<PaintingGenReq, AIEffectDraftReq>() {
    /**
     * A new builder is made on each call, and it reads only aigcGenType and ability from the draft
     * request.
     */
    override fun createDraftBuilder(): IDADraftBuilder<AIEffectDraftReq> = object : IDADraftBuilder<AIEffectDraftReq>() {
        override fun buildComponent(req: AIEffectDraftReq): DAComponent = DAAIEffectBaseComponent().apply {
            aigcGenerateType = req.aigcGenType
            abilities = DAAIEffectAbilities().apply { generate = req.ability }
        }
    }

    /**
     * A missing Starling key or model name becomes an empty string.
     */
    override fun buildModelInfo(req: PaintingGenReq): DAModelInfoModel =
        DAModelInfoModel(req.modelKey, req.modelStarlingKey ?: "", req.modelName ?: "")

    override fun buildDraftReq(req: PaintingGenReq): AIEffectDraftReq {
        val params = req.aiEffectParams
        val ability = DAAIEffectGenerateAbility().apply {
            // A non-numeric effect id leaves aiEffectID null instead of throwing.
            aiEffectID = params?.aiEffect?.aiEffectId?.toLongOrNull()
            aiEffectName = params?.aiEffect?.name
            seed = params?.seed
            // Makes one AIEffectInput per map entry. With no params or no map, inputs stays null
            // rather than an empty list.
            inputs = params?.inputParamsMap?.map { (uuid, input) ->
                AIEffectInput().apply {
                    this.uuid = uuid
                    resourceType = input.resourceType
                    text = input.inputText
                    // Only inputs with an imageUri get an image resource, marked as uploaded. Text
                    // inputs get none.
                    image = input.imageUri?.let { uri ->
                        DAImageResource().apply {
                            sourceFrom = DAResourceSourceFrom.upload
                            this.uri = uri
                            width = input.width
                            height = input.height
                            format = input.format
                        }
                    }
                }
            }?.toMutableList()
        }
        return AIEffectDraftReq(ability).apply {
            // Only generate type 31 builds a video effect. Any other type, 30 included, becomes
            // aIEffectWorkImage.
            aigcGenType = if (req.generateType == 31) DAAIGCGenerateType.aIEffectWorkVideo else DAAIGCGenerateType.aIEffectWorkImage
            aigcMode = req.aigcMode
        }
    }

    /**
     * The mock data takes nothing from the request.
     */
    override fun buildMockData(req: PaintingGenReq): DADraftCustomMockData = DAPaintingMockData()
}
