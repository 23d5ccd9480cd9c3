package com.bytedance.dreamina.ui.activity.pager

import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent
import com.bytedance.dreamina.utils.mvi.MviUiState

/** The page a pager shows, and whether it moves there with a slide. */
data class PagerState(private val position: PagePosition, val animate: Boolean) : MviUiState {
    fun pagePosition(): PagePosition = position
}

/** A pager's state: it starts on the main page. */
class PagerViewModel : BaseMviViewModel<PagerState, PagerIntent, MviUiEvent>() {
    override fun createInitialState() = PagerState(PagePosition.DEFAULT, false)

    override fun handleIntent(uiIntent: PagerIntent) {
        when (uiIntent) {
            is PagerIntent.SetPagePosition -> setState { PagerState(uiIntent.position, uiIntent.animate) }
        }
    }
}
