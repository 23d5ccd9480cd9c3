package com.bytedance.dreamina.generateimpl.linesact

import com.bytedance.dreamina.utils.mvi.MviUiEvent

/** One-off events of the lines act screen. */
sealed class LinesActEvent : MviUiEvent {
    data class ShowToast(val content: String) : LinesActEvent()
}
