/*
 * Holds the edit page's input-panel state as an MVI view model. Each intent copies its value into
 * a new state. SetInputMode also saves the mode it replaces. The prompt is stored per edit type,
 * so switching type shows that type's own text. Only the guidance-visibility intent writes a
 * stored preference besides updating state.
 */
package com.bytedance.dreamina.generateimpl.option.imageedit

import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent
import com.bytedance.dreamina.utils.storage.sp.ReleaseSP

/** The image edit page's input panel: prompt per edit type, keyboard, credits and the button. */
class ImageEditInputsViewModel : BaseMviViewModel<ImageEditInputsState, ImageEditInputsIntent, MviUiEvent>() {

    /**
     * Starts from the state's defaults; the guidance visibility default is tied to the stored
     * preference.
     */
    override fun createInitialState() = ImageEditInputsState()

    override fun handleIntent(uiIntent: ImageEditInputsIntent) {
        // SetInputMode keeps the outgoing mode in preImageEditInputMode. For example, KeyBoard
        // followed by None leaves the previous mode as KeyBoard.
        when (uiIntent) {
            is ImageEditInputsIntent.SetInputMode ->
                setState { copy(preImageEditInputMode = imageEditInputMode, imageEditInputMode = uiIntent.mode) }
            is ImageEditInputsIntent.SetInputStyle -> setState { copy(imageEditInputStyle = uiIntent.style) }
            // The text belongs to the edit type selected now.
            is ImageEditInputsIntent.UpdateInputText ->
                setState { copy(promptTextMap = promptTextMap + (imageEditTypeEnum to uiIntent.prompt)) }
            is ImageEditInputsIntent.UpdateKeyboardVisible -> setState { copy(keyboardVisible = uiIntent.visible) }
            is ImageEditInputsIntent.UpdateKeyboardHeight -> setState { copy(keyboardHeight = uiIntent.height) }
            is ImageEditInputsIntent.SetLoadingState -> setState { copy(loadingState = uiIntent.loadingState) }
            is ImageEditInputsIntent.SetCanvasHasEdited -> setState { copy(canvasHasEdited = uiIntent.canvasHasEdited) }
            is ImageEditInputsIntent.UpdateCreditTimes -> setState { copy(creditTimes = uiIntent.times) }
            is ImageEditInputsIntent.SetImageEditTypeEnum -> setState { copy(imageEditTypeEnum = uiIntent.imageEditTypeEnum) }
            is ImageEditInputsIntent.SetCreditsNeeded -> setState { copy(consumeCreditCount = uiIntent.consumeCreditCount) }
            is ImageEditInputsIntent.SetGenerateBtnState -> setState { copy(inputGenBtnState = uiIntent.state) }
            // The guidance's visibility is kept, so a new page starts with it (see the state's default).
            is ImageEditInputsIntent.UpdateRepaintGuidanceVisible -> {
                // The preference is written before the state, so the stored value matches what
                // this page shows next.
                ReleaseSP.repaintGuidanceVisible().set(uiIntent.visible)
                setState { copy(repaintGuidanceVisible = uiIntent.visible) }
            }
            is ImageEditInputsIntent.UpdatePromptSource -> setState { copy(promptSource = uiIntent.promptSource) }
            is ImageEditInputsIntent.UpdateModelKeySource -> setState { copy(modelKey = uiIntent.modelKey) }
            is ImageEditInputsIntent.UpdateIsEttaSupport -> setState { copy(isEttaSupport = uiIntent.isEttaSupport) }
        }
    }
}
