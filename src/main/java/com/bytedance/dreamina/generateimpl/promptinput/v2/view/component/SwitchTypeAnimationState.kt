/*
 * Builds the motion for switching between types: one Compose transition keyed on ExpandState
 * drives a sideways offset, separate upward lifts for the image and video items, and a fade. The
 * current frame's values are copied into a plain state object on each recomposition. The upward
 * targets grow by an extra lift that depends on InputStyle.
 */
package com.bytedance.dreamina.generateimpl.promptinput.v2.view.component

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

import com.bytedance.dreamina.generateimpl.config.type.ExpandState
import com.bytedance.dreamina.generateimpl.promptinput.InputStyle
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature.getHaloDamping

@Composable
fun rememberSwitchTypeAnimation(inputStyle: InputStyle, switchTypeAnimState: ExpandState): SwitchTypeAnimationState {
    val transition = updateTransition(
        targetState = switchTypeAnimState,
        label = "switchGenTransition"
    )

    // Recomputed only when inputStyle changes. In Expand style, expanding lifts the image to -156
    // (-144 - 12) and the video to -84 (-72 - 12).
    val offsetY = remember(inputStyle) {
        derivedStateOf {
            when (inputStyle) {
                InputStyle.Fold -> 0f
                InputStyle.Expand -> 12f
            }
        }
    }

    // All three offsets share this spring (getHaloDamping, stiffness 438), so they settle
    // together.
    val offsetXAnim = transition.animateFloat(
        transitionSpec = {
            spring(
                dampingRatio = getHaloDamping(),
                stiffness = 438f
            )
        },
        label = "offsetXAnimation"
    ) { if (it == ExpandState.EXPAND) 12f else 0f }

    // 展开时图片上浮 144 + offsetY
    val imageOffsetYAnim = transition.animateFloat(
        transitionSpec = {
            spring(
                dampingRatio = getHaloDamping(),
                stiffness = 438f
            )
        },
        label = "imageOffsetYAnimation"
    ) { if (it == ExpandState.EXPAND) -144f - offsetY.value else 0f }

    // 展开时视频上浮 72 + offsetY
    val videoOffsetYAnim = transition.animateFloat(
        transitionSpec = {
            spring(
                dampingRatio = getHaloDamping(),
                stiffness = 438f
            )
        },
        label = "videoOffsetYAnimation"
    ) { if (it == ExpandState.EXPAND) -72f - offsetY.value else 0f }

    // Uses the default transition spec. It fades to 0 only on EXPAND, and any other state returns
    // it to 1.
    val alphaAnim = transition.animateFloat(
        label = "alphaAnimation"
    ) { if (it != ExpandState.EXPAND) 1f else 0f }

    // Reading each value here makes the caller recompose on every animation frame.
    return SwitchTypeAnimationState(
        offsetX = offsetXAnim.value,
        imageOffsetY = imageOffsetYAnim.value,
        videoOffsetY = videoOffsetYAnim.value,
        alpha = alphaAnim.value
    )
}

data class SwitchTypeAnimationState(
    val offsetX: Float,
    val imageOffsetY: Float,
    val videoOffsetY: Float,
    val alpha: Float
)
