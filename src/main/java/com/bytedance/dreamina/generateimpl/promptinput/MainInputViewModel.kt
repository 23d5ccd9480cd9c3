package com.bytedance.dreamina.generateimpl.promptinput

import androidx.lifecycle.viewModelScope
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent
import com.bytedance.dreamina.utils.mvi.MviUiState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** The main input screen's state: the parameters its input panel was last opened with. */
data class MainInputState(val inputPanelParam: GenInputsViewModel.InputPanelParam? = null) : MviUiState

sealed class MainInputEvent : MviUiEvent {
    data class OpenInputPanel(val param: GenInputsViewModel.InputPanelParam) : MainInputEvent()
}

/**
 * The main input screen's view model, shared by its activity: anchors, cut-same links and
 * re-edits ask it to open the input panel, and the screen hands the parameters to its
 * GenInputsViewModel. Work it launches ends with the view model.
 */
class MainInputViewModel : BaseMviViewModel<MainInputState, MainInputIntent, MainInputEvent>(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    override fun createInitialState(): MainInputState = MainInputState()

    override fun handleIntent(uiIntent: MainInputIntent) {
        when (uiIntent) {
            is MainInputIntent.OpenInputPanelWithParam -> {
                setState { copy(inputPanelParam = uiIntent.param) }
                sendEvent(MainInputEvent.OpenInputPanel(uiIntent.param))
            }
        }
    }
}
