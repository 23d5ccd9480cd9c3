package com.bytedance.dreamina.generateimpl.linesact.model

import androidx.annotation.StringRes
import com.bytedance.dreamina.utils.getString
import com.lemon.dreamina.R

/**
 * The lip-sync effect picked on the lines act page. For images, Standard is mode 1 (0 shares it),
 * HighQuality mode 2 and Fast mode 3 (hq480, labelled as high quality); videos use Standard only.
 */
enum class LinesActEffect(@StringRes val labelResId: Int) {
    Standard(R.string.dreamina_lines_act_effect_label_standard),
    HighQuality(R.string.dreamina_lines_act_effect_label_high_quality),
    Fast(R.string.dreamina_lines_act_effect_label_high_quality),
}

fun LinesActEffect.linesActText(): String = getString(labelResId)
