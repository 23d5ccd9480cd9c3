/*
 * Converts dp to pixels using the display density, which is read from the application on every
 * call.
 */
package com.bytedance.dreamina.ui.utils

import com.bytedance.dreamina.utils.base.ModuleCommon
import kotlin.math.roundToInt

/** dp to pixels at the screen's density. */
object DisplayUtils {

    private val density: Float get() = ModuleCommon.getApplication().resources.displayMetrics.density

    /**
     * Rounds: 3 dp at density 2.75 is 8.25, giving 8 px.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * density).roundToInt()

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * density

    @JvmStatic
    fun dpToPxFloat(dp: Int): Float = dp * density
}
