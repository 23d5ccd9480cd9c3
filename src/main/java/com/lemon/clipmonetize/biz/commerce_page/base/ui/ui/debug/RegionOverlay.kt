package com.lemon.clipmonetize.biz.commerce_page.base.ui.ui.debug

import androidx.compose.foundation.border
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Whether the debug panel asks the regions under it to show their bounds; off outside DebugTag.
 */
val LocalRegionDrawModifier = compositionLocalOf<MutableState<Boolean>> { mutableStateOf(false) }

/**
 * Outlines this region in red while the debug panel highlights regions.
 */
fun Modifier.drawRegionOverlay(): Modifier = composed {
    if (LocalRegionDrawModifier.current.value) border(1.dp, Color.Red) else this
}
