package com.bytedance.dreamina.utils.mvi

/** Marker for the state a [BaseMviViewModel] holds. */
interface MviUiState

/** Marker for what a view asks a [BaseMviViewModel] to do. */
interface MviUiIntent

/** Marker for one-off events a [BaseMviViewModel] sends to its view. */
interface MviUiEvent

/** Picks one part of a state. */
fun interface StateSelector<S, R> {
    operator fun invoke(state: S): R
}
