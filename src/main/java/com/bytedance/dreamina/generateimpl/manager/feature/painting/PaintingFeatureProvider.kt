/*
 * Runs the image painting edits. One provider per generate type creates PaintingFeatureTask, which
 * skips pre-processing and builds drafts with PaintingDraftBuildFactory. The factory maps the
 * request's generate type to an AIGC type through paintingTypes, and packs model, prompt,
 * strength, mask URI and an optional post-edit param into a painting ability. The builder puts
 * that ability into an image component of type painting. Make-same goes through MakeSameCutSame.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.painting

import com.bytedance.dreamina.generateimpl.manager.feature.cutsame.MakeSameCutSame
import com.bytedance.dreamina.generateimpl.manager.feature.cutsame.IAIFeatureCutSame
import com.bytedance.dreamina.agreement.DAAIGCGenerateType
import com.bytedance.dreamina.agreement.DAAIGCMode
import com.bytedance.dreamina.agreement.DAComponent
import com.bytedance.dreamina.agreement.DADraftBuildReq
import com.bytedance.dreamina.agreement.DADraftCustomMockData
import com.bytedance.dreamina.agreement.DADraftMetadata
import com.bytedance.dreamina.agreement.DADraftMockData
import com.bytedance.dreamina.agreement.DAGenCoreParam
import com.bytedance.dreamina.agreement.DAImageBaseComponent
import com.bytedance.dreamina.agreement.DAImageGenerateAbilities
import com.bytedance.dreamina.agreement.DAImagePaintingAbility
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.agreement.DAPaintingMockData
import com.bytedance.dreamina.agreement.DAPostEditParam
import com.bytedance.dreamina.agreement.DARefInfo
import com.bytedance.dreamina.agreement.IDADraftBuilder
import com.bytedance.dreamina.dml.DMLDraftConsumer
import com.bytedance.dreamina.generateapi.model.aifeature.PaintingGenReq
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

/** Repaint (7), erase (9) and smart edit (27) of an image: each type gets its own provider. */
class PaintingFeatureProvider(private val type: Int) :
    BaseAIFeatureProvider<PaintingGenReq, ImageGenRecordData, PaintingFeatureTask>() {

    /**
     * The provider claims just the type it was built with; nothing here checks that the type is
     * one that paintingTypes knows.
     */
    override val supportedTypes: List<Int> = listOf(type)

    override val draftConsumer: DraftConsumer = DraftConsumer { DMLDraftConsumer(it) }

    override val cutSame: IAIFeatureCutSame = MakeSameCutSame()

    override fun createTask(req: PaintingGenReq): PaintingFeatureTask = PaintingFeatureTask(req)

    // An edit is priced like a generation of its model at the image's resolution.
    override fun createVerifyTask(req: PaintingGenReq): VerifyFeatureTask =
        TextToImageVerifyFeatureTask(curResolution = req.largeImageInfo?.resolutionType, curModelKey = req.modelKey)
}

class PaintingFeatureTask(req: PaintingGenReq) : BaseAIFeatureTask<PaintingGenReq, ImageGenRecordData>(req) {

    override fun getTaskName(): String = "PaintingFeatureTask".withAIFeaturePrefix()

    override fun createDraftBuildFactory(): IDraftBuildFactory<PaintingGenReq, *> = PaintingDraftBuildFactory()

    // The mask is uploaded by the painting page, which hands its uri in the request.
    override fun createPreProcessFactory(): IPreProcessFactory<PaintingGenReq> = NoPreProcessFactory()

    override fun createRecordData(): ImageGenRecordData =
        ImageGenRecordData(reportData = request.genTrackParams.genReportData)
}

/** A painting draft: the edited item, its mask and the prompt of the change. */
class PaintingDraftReq(val ability: DAImagePaintingAbility) : DADraftBuildReq {
    /**
     * These fields start null. buildDraftReq sets aigcGenType and aigcMode, and the rest stay
     * null.
     */
    override var aigcGenType: DAAIGCGenerateType? = null
    override var aigcMode: DAAIGCMode? = null
    override var metaData: DADraftMetadata? = null
    override var refInfo: DARefInfo? = null
    override var localMockData: DADraftMockData? = null
}

class PaintingDraftBuildFactory : IDraftBuildFactory<PaintingGenReq, PaintingDraftReq>() {
    override fun createDraftBuilder(): IDADraftBuilder<PaintingDraftReq> = object : IDADraftBuilder<PaintingDraftReq>() {
        override fun buildComponent(req: PaintingDraftReq): DAComponent = DAImageBaseComponent().apply {
            genType = req.aigcGenType
            // The component type is painting for all three edits; only genType tells them apart.
            generateType = com.bytedance.dreamina.agreement.DAImageGenerateType.painting
            aigcMode = req.aigcMode
            // The ability built in buildDraftReq is placed as it is, so the component holds only
            // the painting ability.
            abilities = DAImageGenerateAbilities().apply { painting = req.ability }
        }
    }

    /**
     * A missing starling key or name becomes an empty string, while the model key is passed as it
     * is.
     */
    override fun buildModelInfo(req: PaintingGenReq): DAModelInfoModel =
        DAModelInfoModel(req.modelKey, req.modelStarlingKey ?: "", req.modelName ?: "")

    override fun buildDraftReq(req: PaintingGenReq): PaintingDraftReq {
        // For example, generateType 9 gives inPaintingRemove. A type not in the map gives null,
        // which leaves both aigcGenType and the post-edit generateType null.
        val genType = paintingTypes[req.generateType]
        val ability = DAImagePaintingAbility().apply {
            coreParam = DAGenCoreParam().apply {
                model = req.modelKey
                prompt = req.prompt
                strength = req.strength
            }
            maskUri = req.maskUri
            // Present only when the request has post-edit params. A lastEffectItemId of "678"
            // becomes 678L, and a non-numeric id becomes a null itemId.
            posteditParam = req.genTrackParams.postEditParams?.let { edit ->
                DAPostEditParam().apply {
                    generateType = genType
                    itemId = edit.lastEffectItemId.toLongOrNull()
                }
            }
        }
        // genType is written into both the post-edit param and the request, so the two agree.
        return PaintingDraftReq(ability).apply {
            aigcGenType = genType
            aigcMode = req.aigcMode
        }
    }

    override fun buildMockData(req: PaintingGenReq): DADraftCustomMockData = DAPaintingMockData()

    /**
     * A private companion, so the map is built once and shared by every factory instance.
     */
    private companion object {
        // 27 covers several edits; a smart edit is the one a painting request makes.
        val paintingTypes = mapOf(
            7 to DAAIGCGenerateType.inPainting,
            9 to DAAIGCGenerateType.inPaintingRemove,
            27 to DAAIGCGenerateType.byteEditPainting,
        )
    }
}
