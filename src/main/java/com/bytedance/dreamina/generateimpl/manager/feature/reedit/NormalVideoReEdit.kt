/*
 * Turns a finished video generation record back into an editable input panel. onReEdit copies the
 * record's input parameters into a GenVideoParam: the first and last frames, aspect ratio, lens
 * motion, speed, duration, model, resolution and lens recipe. It adds the editing info from an
 * IUGService looked up through Broker and the origin record reference, then sends one
 * OpenInputPanelWithParam intent to the MainInputViewModel. Unlike the image re-edit, there is no
 * early return, so every call opens the panel.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.reedit

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.generateapi.model.aifeature.OriginImageRecordInfo
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.entity.PromptSource
import com.bytedance.dreamina.generateimpl.entity.VideoSpeedEntity
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.manager.feature.buildTrackParams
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

class NormalVideoReEdit : IAIFeatureReEdit<VideoGenRecordData> {

    val logTag = "NormalVideoReEdit"

    override fun onReEdit(
        mainInputViewModel: MainInputViewModel,
        record: VideoGenRecordData
    ) {
        BLog.error(logTag, "notifyVideoRecordReEdit, type: ${record.generateType}")
        // Unlike the image path, the origin comes straight from the record's own originInfo
        // and not from a reference model.
        val referRecord = record.originInfo
        val generationType = GenerationType.VIDEO
        val inputMode = InputMode.KeyBoard
        val inputStyle = InputStyle.Expand
        // A missing prompt becomes an empty string. No style code prefix is added here.
        val prompt = record.inputParams.prompt ?: ""
        val videoGenParam = GenInputsViewModel.GenVideoParam(
            videoFrameData = VideoFrameData(
                firstFrame = record.inputParams.firstFrameImage?.toVideoFrameItem(),
                lastFrame = record.inputParams.endFrameImage?.toVideoFrameItem(),
            ),
            videoAspectRatio = record.inputParams.videoAspectRatio,
            lensMotionType = record.inputParams.lensMotionType,
            videoSpeed = VideoSpeedEntity.from(record.inputParams.motionSpeed),
            durationMs = record.inputParams.durationMs,
            videoTaskExtra = record.inputParams.videoTaskExtra?.copy(promptSource = PromptSource.REPROMPT),
            generationModelKey = record.inputParams.modelKey,
            resolution = record.inputParams.resolution,
            genVideoLensMotion = record.inputParams.lensRecipe,
            genVideoLensRecipeStrength = record.inputParams.lensRecipeStrength,
        )
        // A new random seed is drawn, so the original video's seed is not reused.
        val seed = GenAIRequestUtil.randomSeed()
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
            reportData = record.reportData,
            source = "re_edit",
            originRecordInfo = referRecord?.let {
                // The record's recordId becomes the origin history id, and the origin item's
                // imageUrl becomes the origin image URL.
                OriginImageRecordInfo(
                    originHistoryId = it.recordId,
                    originPrompt = it.refText,
                    originImageUrl = it.originItem?.imageUrl,
                    originItemId = it.itemId,
                )
            },
            aiFeatureTrackParams = record.buildTrackParams(),
        )
        // Apart from the log line, this intent is the method's only visible effect.
        mainInputViewModel.sendIntent(MainInputIntent.OpenInputPanelWithParam(reEditParam))
    }
}
