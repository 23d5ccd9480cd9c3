/*
 * Turns a finished image generation record back into an editable input panel. onReEdit reads the
 * record's aigcData wrapper and rebuilds several inputs from it: the prompt, with an optional
 * style code prefix; the image references; the model key, ratio and resolution; and the reference
 * to the origin record. It packs these into an InputPanelParam and sends it as one
 * OpenInputPanelWithParam intent to the given MainInputViewModel. The class keeps no state between
 * calls.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.reedit

import com.bytedance.dreamina.agreement.DABlendAbilityName
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.dml.DMLStyleCodeBlendImageModel
import com.bytedance.dreamina.generateapi.model.GenerationRatioEntity
import com.bytedance.dreamina.generateapi.model.aifeature.OriginImageRecordInfo
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.imageref.plugin.toMultiImageRefData
import com.bytedance.dreamina.generateimpl.manager.feature.buildTrackParams
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.promptinput.InputMode
import com.bytedance.dreamina.generateimpl.promptinput.InputStyle
import com.bytedance.dreamina.generateimpl.promptinput.MainInputIntent
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.util.GenAIRequestUtil
import com.bytedance.dreamina.generateimpl.util.addGeneratePrefix
import com.bytedance.dreamina.utils.formatString
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R

class AIFeatureImageReEdit : IAIFeatureReEdit<ImageGenRecordData> {

    val logTag = "AIFeatureImageReEdit".addGeneratePrefix()

    override fun onReEdit(mainInputViewModel: MainInputViewModel, record: ImageGenRecordData) {
        // A record without aigcData is ignored completely: nothing is logged and no panel is
        // opened.
        val generateWrapper = record.aigcData ?: return
        BLog.error(logTag, "notifyImageRecordReEdit, type: ${generateWrapper.wrapper.generateType}")
        // Only the first blend entry whose ability name is StyleCode is used, and only if it is a
        // DMLStyleCodeBlendImageModel; otherwise there is no style code.
        val styleCodeModel =
            generateWrapper.wrapper.getBlendImageInfo().find { it.abilityName == DABlendAbilityName.StyleCode }
                    as? DMLStyleCodeBlendImageModel
        val styleCode = styleCodeModel?.styleCode
        // A null or empty style code gives no prefix. Inside this branch the length check already
        // proves styleCode is non-null, so the `?: ""` never applies.
        val styleCodeStr = if ((styleCode?.length ?: 0) > 0) {
            formatString(R.string.app_style_code_format, styleCode ?: "")
        } else {
            null
        }
        AigcDataProxy.findProxy(generateWrapper.idModel.recordId ?: "")?.value
        // Prepend the formatted style code to the original prompt
        val reEditPrompt = (styleCodeStr ?: "") + (generateWrapper.wrapper.prompt ?: "")
        // Stays null when the record has no blend image items, so the panel then opens without
        // image references.
        val multiImageRefData = record.blendImageItems?.toMultiImageRefData()
        val referRecord = generateWrapper.wrapper.refInfo.refRecordInfo
        val generationType = GenerationType.IMAGE
        val inputMode = InputMode.KeyBoard
        val inputStyle = InputStyle.Expand
        // A new random seed is drawn, so a re-edit does not reuse the original generation's seed.
        val seed = GenAIRequestUtil.randomSeed()
        val reEditImgParam = GenInputsViewModel.GenImageParam(
            multiImageRefData = multiImageRefData,
            generationModelKey = generateWrapper.wrapper.modelInfo?.modelReqKey,
            genImageRatio = GenerationRatioEntity.fromValue(generateWrapper.wrapper.imageRatio?.value),
            resolutionType = record.inputParams.imageInfo?.resolutionType,
        )
        val source = record.reportData
        // Origin info is built only when the wrapper carries a reference record. refItemId is
        // passed by position as the fourth constructor argument.
        val originRecordInfo = referRecord?.let {
            OriginImageRecordInfo(
                originHistoryId = it.refHistoryId,
                originPrompt = it.refText,
                originImageUrl = it.refImageInfo?.url,
                it.refItemId,
            )
        }
        val aiFeatureTrackParams = record.buildTrackParams()
        // source is fixed to "re_edit" so the panel can tell a re-edit from a new generation.
        val param = GenInputsViewModel.InputPanelParam(
            inputMode = inputMode,
            inputStyle = inputStyle,
            generationType = generationType,
            promptText = reEditPrompt,
            seed = seed,
            imgParam = reEditImgParam,
            templateInfo = record.makeSameTemplateInfo,
            reportData = source,
            source = "re_edit",
            originRecordInfo = originRecordInfo,
            aiFeatureTrackParams = aiFeatureTrackParams,
        )
        // Apart from the log line, this intent is the method's only visible effect.
        mainInputViewModel.sendIntent(MainInputIntent.OpenInputPanelWithParam(param))
    }
}
