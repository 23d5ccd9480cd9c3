/*
 * Small Compose helpers for the input panel: two click modifiers that both go through
 * clickableWithInteraction, and a vertical gradient brush.
 */
package com.bytedance.dreamina.generateimpl.promptinput.v2.view.component

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.bytedance.dreamina.ui.compose.clickableWithInteraction

/**
 * Passes the caller's interaction source and indication straight through, so the caller decides
 * what is shared and what shows. clickableItem below instead builds a new source on each call and
 * passes no indication.
 */
fun Modifier.selectClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit
): Modifier = clickableWithInteraction(interactionSource, indication, onClick)

/** A click without ripple. */
fun Modifier.clickableItem(onClick: () -> Unit): Modifier =
    clickableWithInteraction(MutableInteractionSource(), null, onClick)

/** Clear at the top, [color] at the bottom. */
fun gradientBrush(color: Color): Brush = Brush.verticalGradient(listOf(Color.Transparent, color))
