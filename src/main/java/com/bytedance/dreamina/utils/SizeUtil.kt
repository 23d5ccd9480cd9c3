package com.bytedance.dreamina.utils

import com.bytedance.dreamina.utils.base.ModuleCommon
import kotlin.math.roundToInt

object SizeUtil {
    /** dp to whole pixels at the screen's density. */
    @JvmStatic
    fun dp(dp: Float): Int = (dp * ModuleCommon.getApplication().resources.displayMetrics.density).roundToInt()
}
