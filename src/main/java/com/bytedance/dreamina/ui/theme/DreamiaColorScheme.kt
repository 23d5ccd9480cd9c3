package com.bytedance.dreamina.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The full theme palette, grouping every colour token set under one scheme.
 */
data class DreamiaColorScheme(
    val model: ColorModel,
    val background: ColorBackground,
    val stroke: ColorStroke,
    val state: ColorState,
    val text: ColorText,
    val icon: ColorIcon,
    val main: ColorMain,
    val opacity: ColorOpacity,
    val switch: ColorSwitch,
    val brand: ColorBrand,
    val secondaryButton: ColorSecondaryButton,
    val toastBg: Color,
    val inputBg: Color,
    /** The filled (brand) button. */
    val primary: ColorPrimary = ColorPrimary(main.primary),
    /** Content drawn on a filled surface. */
    val surface: ColorSurface = ColorSurface(text.overlay.primary)
) {
    val bg: ColorBackground get() = background
    /** Half-transparent black laid over an image. */
    val mask get() = ColorMask(Color.Black.copy(alpha = 0.5f))
}
