/*
 * Holds a dark and a light color scheme built from fixed color tokens, and the composable that
 * picks one of them and hands it to its content. DreaminaTheme chooses a scheme from its darkTheme
 * flag and the app-wide mode reported by LightDarkModeUtils. It installs that scheme in a
 * composition local, together with a density whose font scale is pinned to 1. Code below the theme
 * reads the scheme through DreaminaTheme.colorScheme or DreaminaTheme.colors, and both read the
 * same composition local.
 */
package com.bytedance.dreamina.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

import com.bytedance.dreamina.utils.LightDarkModeUtils

/**
 * 颜色 token 主题 impl
 */

val darkColorScheme = DreamiaColorScheme(
    model = ColorModel(color_00_00_00_100, color_255_255_255_10_black, color_255_255_255_10),
    background = ColorBackground(color_38_38_38_100, color_26_26_26_100, color_21_21_21_100,
        color_16_16_16_100, color_12_12_12_100, color_23_23_23_100, color_63_63_63_100, color_104_104_104_100,
        color_18_18_18_100, ColorBgBorderStoke(color_64_64_64_100, color_104_104_104_100_border, color_51_51_51_100),
        ColorBgBlock(color_17_17_17_100, color_0_0_0_100), color_74_74_74_100, color_120_120_120_100),
    stroke = ColorStroke(color_104_104_104_100_stroke, color_145_145_145_100),
    state = ColorState(color_208_208_208_100, color_245_245_245_100),
    text = ColorText(color_255_255_255_84_20, color_157_157_157_100, color_209_209_209_100, color_216_216_216_100,
        color_255_255_255_100_text, color_255_255_255_84, ColorTextOnOverlay(color_255_255_255_100_overlay, color_255_255_255_80_overlay)),
    icon = ColorIcon(color_255_255_255_100, color_255_255_255_80, color_255_255_255_60, color_255_255_255_40,
        color_255_255_255_20),
    main = ColorMain(color_255_68_120_100, color_255_110_97_100, color_254_61_87_100, color_238_141_61_100,
        color_124_243_209_100, color_255_77_79_100, color_249_89_107_100, color_61_242_177_100,
        color_31_206_220_100, color_59_170_243_100, color_217_181_255_100),
    opacity = ColorOpacity(color_255_255_255_80_opacity, color_255_255_255_90, color_white_10_20, color_255_255_255_70),
    switch = ColorSwitch(color_38_38_38_100_switch, color_255_255_255_100_switch, color_255_255_255_100_switch_alt, color_255_255_255_10_switch,),
    brand = ColorBrand(color_00_00_00_100, color_255_255_255_10_black),
    secondaryButton = ColorSecondaryButton(color_25_25_25_100),
    toastBg = opacityFocusColors,
    inputBg = brandFocusColor
)

/**
 * Several groups match the dark scheme exactly: model, state, main, switch, brand, toastBg,
 * inputBg and the on-overlay text colors. The groups that differ are backgrounds, strokes, text,
 * icons, secondary button and two of the four opacity entries. A change meant for both modes must
 * therefore be made in both schemes.
 */
val lightColorScheme = DreamiaColorScheme(
    model = ColorModel(color_00_00_00_100, color_255_255_255_10_black, color_255_255_255_10),
    background = ColorBackground(color_255_255_255_100_bg,color_246_247_247_100,color_243_243_243_100,
        color_242_242_242_100,color_239_239_239_100,color_23_23_23_100,color_63_63_63_100,color_104_104_104_100_light,
        color_255_255_255_100_bg_alt, ColorBgBorderStoke(
            color_204_204_204_100, color_153_153_153_100, color_51_51_51_100
        ), ColorBgBlock(color_244_244_244_100, color_255_255_255_100_block), color_74_74_74_100, color_120_120_120_100),
    stroke = ColorStroke(color_194_194_194_100, color_158_158_158_100),
    state = ColorState(color_208_208_208_100, color_245_245_245_100),
    text = ColorText(color_0_0_0_100_text, color_51_51_51_100_text, color_92_92_92_100, color_131_131_131_100,
        color_143_143_143_100, color_185_185_185_100,
        ColorTextOnOverlay(color_255_255_255_100_overlay, color_255_255_255_80_overlay)),
    icon = ColorIcon(color_0_0_0_100_icon, color_0_0_0_100_icon_secondary, color_0_0_0_60, color_0_0_0_40,
        color_0_0_0_20),
    main = ColorMain(color_255_68_120_100, color_255_110_97_100, color_254_61_87_100, color_238_141_61_100,
        color_124_243_209_100, color_255_77_79_100, color_249_89_107_100, color_61_242_177_100,
        color_31_206_220_100, color_59_170_243_100, color_217_181_255_100),
    opacity = ColorOpacity(color_60_60_67_100, color_255_255_255_90, color_white_10_20_light, color_255_255_255_70),
    switch = ColorSwitch(color_38_38_38_100_switch, color_255_255_255_100_switch, color_255_255_255_100_switch_alt, color_255_255_255_10_switch,),
    brand = ColorBrand(color_00_00_00_100, color_255_255_255_10_black),
    secondaryButton = ColorSecondaryButton(color_42_42_42_100),
    toastBg = opacityFocusColors,
    inputBg = brandFocusColor
)

/**
 * The default is the dark scheme, so anything that reads it outside any DreaminaTheme gets dark
 * colors. With compositionLocalOf, only the composables that read the value recompose when the
 * provided scheme changes.
 */
val LocalDreaminaColorScheme = compositionLocalOf { darkColorScheme }

/** The scheme of the nearest DreaminaTheme, read as DreaminaTheme.colorScheme. */
object DreaminaTheme {
    val colorScheme: DreamiaColorScheme
        @Composable get() = LocalDreaminaColorScheme.current

    /**
     * This returns the same object as colorScheme, so either property can be used.
     */
    val colors: DreamiaColorScheme
        @Composable get() = colorScheme
}

@Composable
fun DreaminaTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // The light scheme is used only when darkTheme is false and isLightMode() returns true. If
    // darkTheme is true, the dark scheme is used whatever the app mode is. For example,
    // darkTheme=false with isLightMode()=false also gives Dark.
    val token = if (!darkTheme && LightDarkModeUtils.isLightMode()) {
        ColorToken.Light
    } else {
        ColorToken.Dark
    }
    val colorScheme = when (token) {
        ColorToken.Dark -> {
            darkColorScheme
        }

        ColorToken.Light -> {
            lightColorScheme
        }
    }

    // The outer density is kept and the font scale is fixed at 1, so the system font-size setting
    // no longer enlarges sp text. For example, with a system scale of 1.3, 16.sp still renders as
    // 16 × density pixels instead of 16 × 1.3 × density. dp sizes are unaffected.
    val fontScale = 1f
    // Both values are overridden only for content, and nothing outside this call sees them.
    CompositionLocalProvider(
        LocalDreaminaColorScheme provides colorScheme,
        LocalDensity provides Density(density.density, fontScale)
    ) {
        content()
    }
}
