package com.bytedance.dreamina.utils

import android.content.res.Resources

object DeviceUtils {
    /** The system's language (not the app's), as an ISO 639 code. */
    @JvmStatic
    fun getSystemLanguage(): String = Resources.getSystem().configuration.locales[0].language
}
