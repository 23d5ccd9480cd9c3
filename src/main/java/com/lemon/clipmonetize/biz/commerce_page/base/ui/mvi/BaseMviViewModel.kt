package com.lemon.clipmonetize.biz.commerce_page.base.ui.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A page's view model: intents in, one state out, and one-off events (close, toast, navigate).
 */
abstract class BaseMviViewModel<S, I, E> : ViewModel() {

    protected abstract fun createInitialState(): S

    abstract fun handleIntent(intent: I)

    val initialViewState: S by lazy { createInitialState() }

    private val stateFlow by lazy { MutableStateFlow(initialViewState) }

    val viewStateFlow: StateFlow<S> get() = stateFlow

    /** The current state. */
    val state: S get() = stateFlow.value

    private val events = MutableSharedFlow<E>(extraBufferCapacity = 16)

    val eventFlow: SharedFlow<E> get() = events

    fun dispatch(intent: I) = handleIntent(intent)

    protected fun setState(reducer: (S) -> S) {
        stateFlow.update(reducer)
    }

    protected fun sendEvent(event: E) {
        events.tryEmit(event)
    }

    /** Delivers the events to [block] while [owner] is started. */
    fun observeEvent(owner: LifecycleOwner, block: (E) -> Unit) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { block(it) }
            }
        }
    }

    /** Delivers the events to [block] for as long as this view model lives. */
    fun observeEvent(block: (E) -> Unit) {
        viewModelScope.launch { events.collect { block(it) } }
    }
}
