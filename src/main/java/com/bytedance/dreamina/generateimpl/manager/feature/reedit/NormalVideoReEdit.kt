package com.bytedance.dreamina.generateimpl.manager.feature.reedit

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.generateapi.model.aifeature.OriginImageRecordInfo
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.entity.PromptSource
import com.bytedance.dreamina.generateimpl.entity.VideoSpeedEntity
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.manager.feature.toAiFeatureTrackParams
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.promptinput.InputMode
import com.bytedance.dreamina.generateimpl.promptinput.InputStyle
import com.bytedance.dreamina.generateimpl.promptinput.MainInputIntent
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.util.GenAIRequestUtil
import com.bytedance.dreamina.generateimpl.util.toVideoFrameItem
import com.bytedance.dreamina.ugapi.spi.IUGService
import com.bytedance.dreamina.utils.log.BLog

/**
 * Rebuilds the video input panel from an existing video record, carrying over frames, ratio,
 * motion, speed, duration, model and lens settings.
 */
class NormalVideoReEdit : IAIFeatureReEdit<VideoGenRecordData> {

    val logTag = "NormalVideoReEdit"

    override fun notifyReEdit(
        mainInputViewModel: MainInputViewModel,
        record: VideoGenRecordData
    ) {
        BLog.error(logTag, "notifyVideoRecordReEdit, type: ${record.generateType}")
        // Unlike the image path, the origin comes straight from the record's own originRecordInfo
        // and not from a reference model.
        val referRecord = record.originRecordInfo
        val generationType = GenerationType.VIDEO
        val inputMode = InputMode.KeyBoard
        val inputStyle = InputStyle.Expand
        // A record without a prompt opens the panel with empty text.
        val prompt = record.videoGenInfo.prompt ?: ""
        // taskExtra is copied with promptSource set to REPROMPT, so the stored record's taskExtra
        // is not modified. When it is null, none is passed.
        val videoGenParam = GenInputsViewModel.GenVideoParam(
            videoFrameData = VideoFrameData(
                firstFrame = record.videoGenInfo.firstFrameImage?.toVideoFrameItem(),
                lastFrame = record.videoGenInfo.lastFrameImage?.toVideoFrameItem(),
            ),
            videoAspectRatio = record.videoGenInfo.aspectRatio,
            lensMotion = record.videoGenInfo.lensMotion,
            videoSpeed = VideoSpeedEntity.from(record.videoGenInfo.speed),
            videoDuration = record.videoGenInfo.duration,
            taskExtra = record.videoGenInfo.taskExtra?.copy(promptSource = PromptSource.REPROMPT),
            modelKey = record.videoGenInfo.modelKey,
            resolution = record.videoGenInfo.resolution,
            lensRecipe = record.videoGenInfo.lensRecipe,
            lensRecipeStrength = record.videoGenInfo.lensRecipeStrength,
        )
        // A new seed is generated each time, so the original seed is not reused.
        val seed = GenAIRequestUtil.generateSeed()
        // jyEditInfo stays null if the IUGService lookup returns null.
        val reEditParam = GenInputsViewModel.InputPanelParam(
            inputMode = inputMode,
            inputStyle = inputStyle,
            generationType = generationType,
            promptText = prompt,
            seed = seed,
            videoParam = videoGenParam,
            templateInfo = record.makeSameTemplateInfo,
            jyEditInfo = (Broker.get().with(IUGService::class.java).get() as IUGService?)
                ?.buildJyEditInfo(record.jyEditData),
            source = record.reportData,
            editSource = "re_edit",
            originRecordInfo = referRecord?.let {
                OriginImageRecordInfo(
                    recordId = it.recordId,
                    prompt = it.prompt,
                    imageItem = it.imageItem?.imageUrl,
                    itemId = it.itemId,
                )
            },
            aiFeatureTrackParams = record.toAiFeatureTrackParams(),
        )
        mainInputViewModel.sendIntent(MainInputIntent.OpenInputPanelWithParam(reEditParam))
    }
}
