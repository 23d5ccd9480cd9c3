package com.bytedance.dreamina.utils

import android.content.Context
import com.bytedance.dreamina.utils.base.ModuleCommon
import kotlin.math.roundToInt

object SizeUtil {
    /** dp to whole pixels at the screen's density. */
    @JvmStatic
    fun dp(dp: Float): Int = (dp * ModuleCommon.getApplication().resources.displayMetrics.density).roundToInt()

    @JvmStatic
    fun dp2px(dp: Float): Int = dp(dp)

    /** Pixels to dp at the screen's density, rounded. */
    @JvmStatic
    fun px2dp(px: Int): Int = (px / ModuleCommon.getApplication().resources.displayMetrics.density).roundToInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
