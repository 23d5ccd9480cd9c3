package com.bytedance.dreamina.utils

import java.util.Locale

object FlavorLocale {

    /** The app's language: the device's, as an ISO 639 code ("en", "pt"). */
    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    /** With region, the language tag with its country ("en-US"); without, the bare code. */
    @JvmStatic
    fun getLanguage(withRegion: Boolean): String =
        if (withRegion) Locale.getDefault().toLanguageTag() else getLanguage()

    /** The language code with the country, as "en_US". */
    @JvmStatic
    fun getLanCode(): String = Locale.getDefault().toString()
}
