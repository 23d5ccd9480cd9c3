/*
 * Turns each intent into a state copy that changes only the fields the intent names. The generate
 * button's fields sit in a nested value, so those intents copy generateBtnData as well. Intents
 * not listed fall to the else branch and leave the state as it is.
 */
package com.bytedance.dreamina.generateimpl.videoaction.viewmodel

import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent

/**
 * The video action page's state: the chosen template, model and reference data. Intents that
 * load templates, models or detect the reference image are not handled yet.
 */
class VideoActionViewModel : BaseMviViewModel<VideoActionState, VideoActionIntent, MviUiEvent>() {
    override fun createInitialState() = VideoActionState()

    /**
     * Runs for each intent sent with sendIntent, as the activity does with SetRefVideoTemplate on
     * a click.
     */
    override fun handleIntent(uiIntent: VideoActionIntent) {
        when (uiIntent) {
            is VideoActionIntent.SetRefVideoTemplate -> setState { copy(refVideoTemplate = uiIntent.entity) }
            is VideoActionIntent.SetRefVideoModel -> setState { copy(refVideoModel = uiIntent.entity) }
            is VideoActionIntent.InitRefData -> setState {
                // Sets the report data, template info and origin record in one copy, overwriting
                // the earlier values of all three.
                copy(reportData = uiIntent.reportData, templateInfo = uiIntent.templateInfo, originRecordInfo = uiIntent.originRecordInfo)
            }
            is VideoActionIntent.ResetRefImageReplaceStatus -> setState { copy(refImageIsReplaceStatus = false) }
            is VideoActionIntent.UpdateGenerateBtnState -> setState { copy(generateBtnData = generateBtnData.copy(state = uiIntent.state)) }
            is VideoActionIntent.UpdateGenerateBtnFreeGenCount -> setState { copy(generateBtnData = generateBtnData.copy(quotaFreeGenCount = uiIntent.freeGenCount)) }
            is VideoActionIntent.UpdateGenerateBtnFeatureFreeGenCount -> setState { copy(generateBtnData = generateBtnData.copy(featureFreeGenCount = uiIntent.freeGenCount)) }
            is VideoActionIntent.UpdateGenerateBtnIsVipRequest -> setState { copy(generateBtnData = generateBtnData.copy(isRequestVip = uiIntent.isRequestVip)) }
            else -> Unit
        }
    }
}
