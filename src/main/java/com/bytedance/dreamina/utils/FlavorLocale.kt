package com.bytedance.dreamina.utils

import java.util.Locale

object FlavorLocale {

    /** The app's language: the device's, as an ISO 639 code ("en", "pt"). */
    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language
}
