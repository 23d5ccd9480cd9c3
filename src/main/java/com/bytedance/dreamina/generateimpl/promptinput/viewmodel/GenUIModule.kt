/*
 * Maps each UI intent of the input panel onto one or two fields of GenUIState, almost always as a
 * direct assignment, and ignores any other intent. Opening the panel with params sets both mode
 * and style from them. An update to the open panel may change only the mode. No value is checked
 * here: heights, counts, offsets and flags are stored exactly as sent.
 */
package com.bytedance.dreamina.generateimpl.promptinput.viewmodel

import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.utils.mvi.MviModule

/** Keeps how the input panel shows: keyboard, mode, style, the generate button and its credits. */
class GenUIModule(
    mapper: () -> GenUIState,
    setState: (GenUIState) -> Unit,
    private val viewModel: GenInputsViewModel
) : MviModule<GenUIState, GenInputsIntent>(mapper, setState) {

    /**
     * OpenInputPanelWithParam also has a branch in GenTraceDataModule; this branch touches only
     * inputMode and inputStyle.
     */
    override fun handleIntent(intent: GenInputsIntent) {
        when (intent) {
            is GenInputsIntent.UpdateKeyboardVisible -> updateState { copy(keyboardVisible = intent.visible) }
            is GenInputsIntent.UpdateKeyboardHeight -> updateState { copy(keyboardHeight = intent.height) }
            is GenInputsIntent.SetInputMode -> updateState { copy(inputMode = intent.mode) }
            is GenInputsIntent.SetInputStyle -> updateState { copy(inputStyle = intent.style) }
            is GenInputsIntent.OpenInputPanelWithParam ->
                updateState { copy(inputMode = intent.param.inputMode, inputStyle = intent.param.inputStyle) }
            is GenInputsIntent.OpenInputPanelWithUpdateParam -> {
                // A null mode returns early and leaves the UI state as it was. The update params'
                // style is never read here.
                val mode = intent.param.inputMode ?: return
                updateState { copy(inputMode = mode) }
            }
            is GenInputsIntent.SetConsumeCreditCount -> updateState { copy(consumeCreditCount = intent.count) }
            is GenInputsIntent.UpdateCreditTimes -> updateState { copy(creditTimes = intent.times) }
            is GenInputsIntent.UpdateModelTrailLeftCount ->
                updateState { copy(modelTrailLeftCount = intent.modelTrailLeftCount) }
            is GenInputsIntent.SetGenerateBtnState -> updateState { copy(generateBtnState = intent.state) }
            is GenInputsIntent.SetHaloLottieVisible -> updateState { copy(haloLottieVisible = intent.visible) }
            is GenInputsIntent.SetSwitchTypeDialogVisible ->
                updateState { copy(switchTypeDialogVisible = intent.visible) }
            is GenInputsIntent.UpdateSwitchTypeAnimState ->
                updateState { copy(switchTypeAnimState = intent.switchTypeAnimState) }
            is GenInputsIntent.UpdateInputTransY -> updateState { copy(inputTransY = intent.transY) }
            is GenInputsIntent.UpdateGenerateFlowGuidanceVisible ->
                updateState { copy(generateFlowGuidanceVisible = intent.visible) }
            is GenInputsIntent.SetShowGenConfirmAnim -> updateState { copy(showGenConfirmAnim = intent.show) }
            is GenInputsIntent.UpdateLipSyncDetectState -> updateState { copy(lipSyncDetectState = intent.state) }
            else -> Unit
        }
    }
}
