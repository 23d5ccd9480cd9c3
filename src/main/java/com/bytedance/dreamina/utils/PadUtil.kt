package com.bytedance.dreamina.utils

import com.bytedance.dreamina.utils.base.ModuleCommon

object PadUtil {
    /** A tablet: the screen's smallest width is 600dp or more. */
    @JvmStatic
    fun isPad(): Boolean = ModuleCommon.getApplication().resources.configuration.smallestScreenWidthDp >= 600
}
