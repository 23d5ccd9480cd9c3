/*
 * Runs the HD upscale feature. The provider creates an HdFeatureTask, which skips pre-processing
 * and builds its draft with HdDraftBuildFactory. The factory turns an HdGenReq into an HdDraftReq
 * that carries the AIGC generate type, the mode and a post-edit param naming the source item. Its
 * builder writes these into an image component that holds exactly one of the normalHD or
 * superResolution abilities. Credits are checked by the text-to-image verify task, using the
 * request's resolution and model key.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.hd

import com.bytedance.dreamina.agreement.DAAIGCGenerateType
import com.bytedance.dreamina.agreement.DAAIGCMode
import com.bytedance.dreamina.agreement.DAComponent
import com.bytedance.dreamina.agreement.DADraftBuildReq
import com.bytedance.dreamina.agreement.DADraftCustomMockData
import com.bytedance.dreamina.agreement.DADraftMetadata
import com.bytedance.dreamina.agreement.DADraftMockData
import com.bytedance.dreamina.agreement.DAImageBaseComponent
import com.bytedance.dreamina.agreement.DAImageGenerateAbilities
import com.bytedance.dreamina.agreement.DAImageGenerateType
import com.bytedance.dreamina.agreement.DAImageNormalHDAbility
import com.bytedance.dreamina.agreement.DAImageSuperResolutionAbility
import com.bytedance.dreamina.agreement.DAImageToImageMockData
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.agreement.DAPostEditParam
import com.bytedance.dreamina.agreement.DARefInfo
import com.bytedance.dreamina.agreement.IDADraftBuilder
import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.DraftConsumer
import com.bytedance.dreamina.generateimpl.manager.feature.IDraftBuildFactory
import com.bytedance.dreamina.generateimpl.manager.feature.IPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.NoPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.manager.feature.texttoimage.TextToImageVerifyFeatureTask
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask

/**
 * An HD upscale of a generated image (generate type 13): the item is named by the request's
 * post-edit params; superResolution asks for the high-resolution pass, normalHD for the plain one.
 */
data class HdGenReq(
    val modelKey: String? = null,
    val resolution: String? = null,
    val dAImageGenerateType: DAImageGenerateType = DAImageGenerateType.superResolution,
    val aigcMode: DAAIGCMode? = null,
    override val genTrackParams: AIFeatureTrackParams,
    override val generateType: Int = 13,
) : IAIFeatureGenReq

class HdFeatureProvider : BaseAIFeatureProvider<HdGenReq, ImageGenRecordData, HdFeatureTask>() {

    override val supportedTypes: List<Int> = listOf(13)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override fun createTask(req: HdGenReq): HdFeatureTask = HdFeatureTask(req)

    override fun createVerifyTask(req: HdGenReq): VerifyFeatureTask =
        TextToImageVerifyFeatureTask(curResolution = req.resolution, curModelKey = req.modelKey)
}

class HdFeatureTask(req: HdGenReq) : BaseAIFeatureTask<HdGenReq, ImageGenRecordData>(req) {

    override fun getTaskName(): String = "HdFeatureTask".withAIFeaturePrefix()

    override fun createDraftBuildFactory(): IDraftBuildFactory<HdGenReq, *> = HdDraftBuildFactory()

    /**
     * Nothing is uploaded: the source image reaches the draft only as the item id inside the
     * post-edit param.
     */
    override fun createPreProcessFactory(): IPreProcessFactory<HdGenReq> = NoPreProcessFactory()

    override fun createRecordData(): ImageGenRecordData =
        ImageGenRecordData(reportData = request.genTrackParams.genReportData)
}

/**
 * The interface fields start null. buildDraftReq sets aigcGenType and aigcMode, while metaData,
 * refInfo and localMockData stay null here.
 */
class HdDraftReq(val type: DAImageGenerateType, val edit: DAPostEditParam?) : DADraftBuildReq {
    override var aigcGenType: DAAIGCGenerateType? = null
    override var aigcMode: DAAIGCMode? = null
    override var metaData: DADraftMetadata? = null
    override var refInfo: DARefInfo? = null
    override var localMockData: DADraftMockData? = null
}

class HdDraftBuildFactory : IDraftBuildFactory<HdGenReq, HdDraftReq>() {
    override fun createDraftBuilder(): IDADraftBuilder<HdDraftReq> = object : IDADraftBuilder<HdDraftReq>() {
        override fun buildComponent(req: HdDraftReq): DAComponent = DAImageBaseComponent().apply {
            genType = req.aigcGenType
            // The request's image type is kept as the component's generateType, while genType
            // holds the AIGC-level type mapped in buildDraftReq.
            generateType = req.type
            aigcMode = req.aigcMode
            abilities = DAImageGenerateAbilities().apply {
                // Only normalHD selects the normal ability; superResolution and any other type
                // fall to superResolution, matching the two-way choice in buildDraftReq.
                if (req.type == DAImageGenerateType.normalHD) {
                    normalHD = DAImageNormalHDAbility().apply { posteditParam = req.edit }
                } else {
                    superResolution = DAImageSuperResolutionAbility().apply { posteditParam = req.edit }
                }
            }
        }
    }

    /**
     * The model info gets only the model key, which may be null.
     */
    override fun buildModelInfo(req: HdGenReq): DAModelInfoModel = DAModelInfoModel(req.modelKey)

    override fun buildDraftReq(req: HdGenReq): HdDraftReq {
        // For example, dAImageGenerateType normalHD gives DAAIGCGenerateType.normalHD, and the
        // default superResolution gives superResolution.
        val genType = if (req.dAImageGenerateType == DAImageGenerateType.normalHD) {
            DAAIGCGenerateType.normalHD
        } else {
            DAAIGCGenerateType.superResolution
        }
        // Without post-edit params the edit is null and the ability names no source item. A
        // lastEffectItemId of "12345" becomes 12345L; a non-numeric id becomes a null itemId.
        val edit = req.genTrackParams.postEditParams?.let {
            DAPostEditParam().apply {
                generateType = genType
                itemId = it.lastEffectItemId.toLongOrNull()
            }
        }
        // The same genType goes into both the edit and the draft request, so the two never
        // disagree.
        return HdDraftReq(req.dAImageGenerateType, edit).apply {
            aigcGenType = genType
            aigcMode = req.aigcMode
        }
    }

    override fun buildMockData(req: HdGenReq): DADraftCustomMockData = DAImageToImageMockData()
}
