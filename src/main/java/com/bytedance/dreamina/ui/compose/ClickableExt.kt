package com.bytedance.dreamina.ui.compose

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier

/** Clickable with the given interaction source and indication (null for no ripple). */
fun Modifier.clickableWithInteraction(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit
): Modifier = clickable(interactionSource = interactionSource, indication = indication, onClick = onClick)
