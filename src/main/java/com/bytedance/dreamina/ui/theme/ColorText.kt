package com.bytedance.dreamina.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Text colour tokens; overlay holds the colours for text shown on overlays.
 */
data class ColorText(
    val primary: Color,
    val secondary: Color,
    val placeholder: Color,
    val disable: Color,
    val link: Color,
    val dot: Color,
    val overlay: ColorTextOnOverlay,
    /** The main text colour, the same as [primary]. */
    val main: Color = primary
) {
    /** Text drawn on top of an image. */
    val onImage get() = ColorNormal(overlay.primary)
}
