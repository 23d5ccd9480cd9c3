package com.bytedance.dreamina.generateimpl.promptinput.viewmodel

import com.bytedance.dreamina.generateapi.model.aifeature.LoadingState
import com.bytedance.dreamina.generateimpl.config.type.ExpandState
import com.bytedance.dreamina.generateimpl.promptinput.InputMode
import com.bytedance.dreamina.generateimpl.promptinput.InputStyle
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.InputGenBtnState

/** How the input panel shows: keyboard, mode and style, the generate button and its credits. */
data class GenUIState(
    val keyboardVisible: Boolean = false,
    val keyboardHeight: Int = 0,
    val inputMode: InputMode = InputMode.None,
    val inputStyle: InputStyle = InputStyle.Fold,
    val consumeCreditCount: Int = 0,
    val creditTimes: Long = 0,
    val modelTrailLeftCount: Map<String, Long> = emptyMap(),
    val generateBtnState: InputGenBtnState = InputGenBtnState.Disabled,
    val haloLottieVisible: Boolean = false,
    val switchTypeDialogVisible: Boolean = false,
    val switchTypeAnimState: ExpandState = ExpandState.FOLD,
    val inputTransY: Float = 0f,
    val generateFlowGuidanceVisible: Boolean = false,
    val showGenConfirmAnim: Boolean = false,
    val lipSyncDetectState: LoadingState? = null,
)
