package com.bytedance.dreamina.generateimpl.promptinput

import com.bytedance.dreamina.utils.mvi.MviUiIntent

/** What the main input screen is asked to do. */
sealed class MainInputIntent : MviUiIntent {
    /** Open the prompt input panel filled from [param]. */
    data class OpenInputPanelWithParam(val param: GenInputsViewModel.InputPanelParam) : MainInputIntent()
}
