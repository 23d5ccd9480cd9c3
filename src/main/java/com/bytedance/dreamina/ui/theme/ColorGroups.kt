/*
 * Plain value holders that group theme colour tokens by role. Each is an immutable data class, so
 * two groups with the same colours compare equal, and copy() derives a variant that differs in one
 * token.
 */
package com.bytedance.dreamina.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The token groups that DreamiaColorScheme, ColorBackground and ColorText hold, in the order that
 * the schemes in DreaminaTheme.kt fill them.
 */
data class ColorModel(val primary: Color, val secondary: Color, val tertiary: Color)

data class ColorBgBorderStoke(val primary: Color, val secondary: Color, val tertiary: Color)

data class ColorBgBlock(val primary: Color, val secondary: Color)

data class ColorStroke(val primary: Color, val secondary: Color)

data class ColorState(val pressed: Color, val selected: Color)

data class ColorTextOnOverlay(val primary: Color, val secondary: Color)

/**
 * The icon tints carry ordinal names only; which colour goes in each slot is decided where a
 * scheme builds this group.
 */
data class ColorIcon(
    val one: Color,
    val two: Color,
    val three: Color,
    val four: Color,
    val five: Color
)

/**
 * Constructor calls that pass these eleven colours by position must follow this exact field order.
 */
data class ColorMain(
    val primary: Color,
    val coral: Color,
    val red: Color,
    val orange: Color,
    val mint: Color,
    val error: Color,
    val rose: Color,
    val green: Color,
    val cyan: Color,
    val blue: Color,
    val purple: Color
)

data class ColorOpacity(val one: Color, val two: Color, val three: Color, val four: Color)

/**
 * Track and thumb each get a colour for the on and off states, four colours in all.
 */
data class ColorSwitch(val trackOff: Color, val trackOn: Color, val thumbOn: Color, val thumbOff: Color)

data class ColorBrand(val primary: Color, val secondary: Color)

data class ColorSecondaryButton(val background: Color)

data class ColorPrimary(val background: Color)

data class ColorSurface(val onBackground: Color)

data class ColorNormal(val normal: Color)

data class ColorMask(val dark: Color)
