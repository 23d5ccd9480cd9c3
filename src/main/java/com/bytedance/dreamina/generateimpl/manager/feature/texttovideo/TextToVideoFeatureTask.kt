package com.bytedance.dreamina.generateimpl.manager.feature.texttovideo

import com.bytedance.dreamina.agreement.DAAIGCGenerateType
import com.bytedance.dreamina.agreement.DAAIGCMode
import com.bytedance.dreamina.agreement.DAComponent
import com.bytedance.dreamina.agreement.DADraftBuildReq
import com.bytedance.dreamina.agreement.DADraftCustomMockData
import com.bytedance.dreamina.agreement.DADraftMetadata
import com.bytedance.dreamina.agreement.DADraftMockData
import com.bytedance.dreamina.agreement.DAModelInfoModel
import com.bytedance.dreamina.agreement.DARefInfo
import com.bytedance.dreamina.agreement.DAText2VideoParams
import com.bytedance.dreamina.agreement.DATextToVideoMockData
import com.bytedance.dreamina.agreement.DAVideoBaseComponent
import com.bytedance.dreamina.agreement.DAVideoGenAbility
import com.bytedance.dreamina.agreement.DAVideoGenInput
import com.bytedance.dreamina.agreement.DAVideoGenerateAbilities
import com.bytedance.dreamina.agreement.DAVideoGenerateType
import com.bytedance.dreamina.agreement.IDADraftBuilder
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.IDraftBuildFactory
import com.bytedance.dreamina.generateimpl.manager.feature.IPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData

/** A text- or frames-to-video generation: frames uploaded first, a video draft, a video record. */
class TextToVideoFeatureTask(req: TextToVideoGenReq) :
    BaseAIFeatureTask<TextToVideoGenReq, VideoGenRecordData>(req) {

    override fun getTaskName(): String = "TextToVideoFeatureTask".withAIFeaturePrefix()

    override fun createDraftBuildFactory(): IDraftBuildFactory<TextToVideoGenReq, *> = TextToVideoDraftBuildFactory()

    override fun createPreProcessFactory(): IPreProcessFactory<TextToVideoGenReq> = TextToVideoPreProcessFactory()

    override fun createRecordData(): VideoGenRecordData =
        VideoGenRecordData(_reportData = request.genTrackParams.genReportData)
}

/** The video input of the request, the task extra and the model, for the video generate ability. */
class TextToVideoDraftReq(val input: DAVideoGenInput?, val taskExtra: String?, val modelKey: String? = null) : DADraftBuildReq {
    override var aigcGenType: DAAIGCGenerateType? = null
    override var aigcMode: DAAIGCMode? = null
    override var metaData: DADraftMetadata? = null
    override var refInfo: DARefInfo? = null
    override var localMockData: DADraftMockData? = null
}

class TextToVideoDraftBuildFactory : IDraftBuildFactory<TextToVideoGenReq, TextToVideoDraftReq>() {
    override fun createDraftBuilder(): IDADraftBuilder<TextToVideoDraftReq> = object : IDADraftBuilder<TextToVideoDraftReq>() {
        override fun buildComponent(req: TextToVideoDraftReq): DAComponent = DAVideoBaseComponent().apply {
            generateType = DAVideoGenerateType.genVideo
            abilities = DAVideoGenerateAbilities().apply {
                genVideo = DAVideoGenAbility().apply {
                    text2VideoParams = DAText2VideoParams().apply {
                        videoGenInputs = listOfNotNull(req.input).toMutableList()
                        modelReqKey = req.modelKey
                    }
                    videoTaskExtra = req.taskExtra
                }
            }
        }
    }

    override fun buildModelInfo(req: TextToVideoGenReq): DAModelInfoModel =
        DAModelInfoModel(req.modelKey, req.modelNameStarlingKey ?: "", req.modelName ?: "")

    override fun buildDraftReq(req: TextToVideoGenReq): TextToVideoDraftReq =
        TextToVideoDraftReq((req.videoGenInput ?: req.withGenInput().videoGenInput), req.taskExtra, req.modelKey)

    override fun buildMockData(req: TextToVideoGenReq): DADraftCustomMockData = DATextToVideoMockData()
}
