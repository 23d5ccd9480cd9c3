package com.lm.components.settings.impl

import android.content.Context
import android.content.SharedPreferences

/** The settings' own preferences file. */
object SharePreferencesServiceImpl {
    private const val NAME = "lm_settings"

    @Volatile
    private var prefs: SharedPreferences? = null

    fun init(context: Context?) {
        prefs = context?.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }
}
