/*
 * Exposes slices of an MVI view model's state to Compose. Each emitted state is mapped by a
 * selector or a property getter, and repeats are dropped. For example, counts 1, 1, 2 emit 1 then
 * 2. The result is collected as State, starting from the selector applied to the current state.
 */
package com.bytedance.dreamina.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent
import com.bytedance.dreamina.utils.mvi.MviUiIntent
import com.bytedance.dreamina.utils.mvi.MviUiState
import com.bytedance.dreamina.utils.mvi.StateSelector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.reflect.KProperty1

/** A part of the view model's state as Compose state, recomposing when that part changes. */
@Composable
fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R> BaseMviViewModel<S, I, E>.selectState(
    selector: StateSelector<S, R>
): State<R> = remember(this) { uiStateFlow().map { selector(it) }.distinctUntilChanged() }
    .collectAsState(selector(currentState()))

/**
 * Wraps the property getter in a StateSelector. The mapped flow is remembered per view model only,
 * so the property given on first composition is the one read from then on.
 */
@Composable
fun <S : MviUiState, I : MviUiIntent, E : MviUiEvent, R> BaseMviViewModel<S, I, E>.selectPropertyState(
    prop: KProperty1<S, R>
): State<R> = selectState(StateSelector { prop.get(it) })
