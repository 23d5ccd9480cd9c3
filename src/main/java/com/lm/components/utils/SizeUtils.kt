package com.lm.components.utils

import com.bytedance.dreamina.utils.base.ModuleCommon
import kotlin.math.roundToInt

/** dp to pixels at the screen's density. */
object SizeUtils {
    @JvmStatic
    fun dp2px(dp: Float): Int =
        (dp * ModuleCommon.getApplication().resources.displayMetrics.density).roundToInt()
}
