/*
 * Defines the closed set of intents for the image-edit input area. Each is a data class holding
 * one value whose name and type match a field of ImageEditInputsState, such as mode, style, prompt
 * text, keyboard size, loading state, credits or button state. Being data classes, two intents
 * with equal values compare equal.
 */
package com.bytedance.dreamina.generateimpl.option.imageedit

import com.bytedance.dreamina.generateapi.model.aifeature.LoadingState
import com.bytedance.dreamina.generateimpl.option.imageedit.bean.ImageEditTypeEnum
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.InputGenBtnState
import com.bytedance.dreamina.utils.mvi.MviUiIntent

/**
 * Sealed, so a when over these intents can cover every subclass without an else branch.
 */
sealed class ImageEditInputsIntent : MviUiIntent {
    data class SetInputMode(val mode: ImageEditInputMode) : ImageEditInputsIntent()

    data class SetInputStyle(val style: ImageEditInputStyle) : ImageEditInputsIntent()

    /**
     * Carries only the text and no ImageEditTypeEnum, while the state keeps prompts per type in
     * promptTextMap.
     */
    data class UpdateInputText(val prompt: String) : ImageEditInputsIntent()

    data class UpdateKeyboardVisible(val visible: Boolean) : ImageEditInputsIntent()

    data class UpdateKeyboardHeight(val height: Int) : ImageEditInputsIntent()

    data class SetLoadingState(val loadingState: LoadingState) : ImageEditInputsIntent()

    data class SetCanvasHasEdited(val canvasHasEdited: Boolean) : ImageEditInputsIntent()

    data class UpdateCreditTimes(val times: Long) : ImageEditInputsIntent()

    data class SetImageEditTypeEnum(val imageEditTypeEnum: ImageEditTypeEnum) : ImageEditInputsIntent()

    data class SetCreditsNeeded(val consumeCreditCount: Int) : ImageEditInputsIntent()

    data class SetGenerateBtnState(val state: InputGenBtnState) : ImageEditInputsIntent()

    data class UpdateRepaintGuidanceVisible(val visible: Boolean) : ImageEditInputsIntent()

    data class UpdatePromptSource(val promptSource: String) : ImageEditInputsIntent()

    data class UpdateModelKeySource(val modelKey: String) : ImageEditInputsIntent()

    data class UpdateIsEttaSupport(val isEttaSupport: Boolean) : ImageEditInputsIntent()
}
