package com.bytedance.dreamina.generateimpl.manager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Holds the state of the latest generation submit, for the record list and the input panel to follow. */
object GenerateAIManager {
    private val genAigcState = MutableStateFlow<GenAigcState?>(null)

    val genAigcStateFlow: StateFlow<GenAigcState?> = genAigcState.asStateFlow()

    fun updateGenAigcState(state: GenAigcState) {
        genAigcState.value = state
    }
}
