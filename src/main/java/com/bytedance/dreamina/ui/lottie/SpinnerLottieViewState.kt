package com.bytedance.dreamina.ui.lottie

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Whether the refresh spinner shows. It is Compose state, so a composition that reads isShowing
 * follows each change.
 */
class SpinnerLottieViewState(showing: Boolean = false) {
    var showing by mutableStateOf(showing)

    fun isShowing(): Boolean = showing
}
