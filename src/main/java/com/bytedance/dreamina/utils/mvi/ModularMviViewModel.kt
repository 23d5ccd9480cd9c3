package com.bytedance.dreamina.utils.mvi

/**
 * An MVI view model whose state is made of slices, each kept by a registered [MviModule]: every
 * intent goes to each module in the order they were registered, then to the subclass.
 */
abstract class ModularMviViewModel<S : MviUiState, I : MviUiIntent, E : MviUiEvent>(
    private val initialState: S
) : BaseMviViewModel<S, I, E>() {

    private val modules = mutableListOf<MviModule<*, I>>()

    override fun createInitialState(): S = initialState

    fun registerModule(module: MviModule<*, I>) {
        modules.add(module)
    }

    override fun handleIntent(uiIntent: I) {
        modules.forEach { it.handleIntent(uiIntent) }
    }
}

/**
 * Keeps one slice [PS] of a [ModularMviViewModel]'s state: [mapper] reads the slice from the whole
 * state and [setState] writes a new slice back.
 */
abstract class MviModule<PS, I : MviUiIntent>(
    private val mapper: () -> PS,
    private val setState: (PS) -> Unit
) {
    fun state(): PS = mapper()

    fun updateState(reduce: PS.() -> PS) {
        setState(state().reduce())
    }

    abstract fun handleIntent(intent: I)
}
