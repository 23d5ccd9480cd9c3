/*
 * Wraps compliance content in a MaterialTheme built from the provider's colours.
 */
package com.lemon.clipmonetize.compliancemp.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable

/**
 * Root of every compliance screen: the material theme in the provider's colours.
 */
@Composable
fun UIRoot(provider: UIDependencyService.UIProvider, content: @Composable () -> Unit) {
    val colors = provider.colorProvider()
    // Starting from darkColors means any slot not set here keeps Material's dark default.
    // Background and surface share one colour, and both on-colours use the primary text colour.
    MaterialTheme(
        colors = darkColors(
            primary = colors.buttonPrimary(),
            background = colors.backgroundPrimary(),
            surface = colors.backgroundPrimary(),
            onPrimary = colors.buttonText(),
            onBackground = colors.textPrimary(),
            onSurface = colors.textPrimary(),
        ),
        content = content,
    )
}
