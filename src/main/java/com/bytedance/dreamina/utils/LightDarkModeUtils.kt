package com.bytedance.dreamina.utils

import android.content.res.Configuration
import com.bytedance.dreamina.utils.base.ModuleCommon

/** Whether the app runs in the system's night mode. */
object LightDarkModeUtils {
    @JvmStatic
    fun isDarkMode(): Boolean =
        ModuleCommon.getApplication().resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun isLightMode(): Boolean = !isDarkMode()
}
