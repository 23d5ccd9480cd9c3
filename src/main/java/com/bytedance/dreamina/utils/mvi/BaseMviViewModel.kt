/*
 * Views read state from a StateFlow and one-off events from a SharedFlow. sendIntent passes each
 * intent at once to the subclass's handleIntent on the caller's thread. Handlers change state
 * through setState and report events through sendEvent.
 */
package com.bytedance.dreamina.utils.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * MVI view model: one state flow, one event flow, intents handled by [handleIntent].
 */
abstract class BaseMviViewModel<S : MviUiState, I : MviUiIntent, E : MviUiEvent> : ViewModel() {

    /**
     * Lazy, so createInitialState runs at first use rather than during base construction, before
     * subclass fields such as a constructor's initial state are set.
     */
    private val uiState by lazy { MutableStateFlow(createInitialState()) }

    /**
     * With no replay, an event sent while nobody collects is lost; the buffer lets emit return
     * without waiting, up to 64 events.
     */
    private val uiEvent = MutableSharedFlow<E>(extraBufferCapacity = 64)

    abstract fun createInitialState(): S

    protected abstract fun handleIntent(uiIntent: I)

    fun uiStateFlow(): StateFlow<S> = uiState

    fun uiEventFlow(): SharedFlow<E> = uiEvent

    fun currentState(): S = uiState.value

    fun sendIntent(uiIntent: I) {
        handleIntent(uiIntent)
    }

    fun setState(reduce: S.() -> S) {
        // update may run reduce more than once when writes race, so reduce should only compute the
        // new state.
        uiState.update { it.reduce() }
    }

    fun sendEvent(event: E) {
        viewModelScope.launch { uiEvent.emit(event) }
    }
}
