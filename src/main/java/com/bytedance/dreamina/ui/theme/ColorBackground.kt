/*
 * Holds a theme's background colour tokens and derives role-named aliases from them, recomputed on
 * every read.
 */
package com.bytedance.dreamina.ui.theme

import androidx.compose.ui.graphics.Color

data class ColorBackground(
    val one: Color,
    val two: Color,
    val three: Color,
    val default: Color,
    val hover: Color,
    val overlay: Color,
    val overlaySecondary: Color,
    val black: Color,
    val dark: Color,
    val border: ColorBgBorderStoke,
    val block: ColorBgBlock,
    val body: Color,
    val darkBg: Color
) {
    /** The first level is the primary background. */
    val primary: Color get() = one
    /**
     * Both secondary and card are built from the same colour, two, so they always match.
     */
    val secondary get() = ColorNormal(two)
    val card get() = ColorNormal(two)
    /**
     * Lines take their colour from the border group, not from the background levels.
     */
    val line get() = ColorNormal(border.primary)
    val placeholder: Color get() = three
    val tagBg: Color get() = overlay
}
