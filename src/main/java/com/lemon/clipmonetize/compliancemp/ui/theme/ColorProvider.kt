package com.lemon.clipmonetize.compliancemp.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Colours of the compliance screens: light text on a dark card, a blue primary button.
 */
open class ColorProvider {
    open fun backgroundPrimary(): Color = Color(0xFF1C1C1E)
    open fun textPrimary(): Color = Color.White
    open fun textSecondary(): Color = Color(0xFFB0B0B0)
    open fun buttonPrimary(): Color = Color(0xFF3D7BFF)
    open fun buttonText(): Color = Color.White
    open fun buttonSecondary(): Color = Color(0xFF9AA0A6)
    open fun linkColor(): Color = Color(0xFF5AA9FF)
    open fun systemBarColor(): Color = Color.Black
}
