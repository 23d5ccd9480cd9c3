// Stand-in for the vendor settings SDK's experiment exposure: the vids of the experiments that the
// last settings answer put this device in (its vid info), comma-joined.
package com.bytedance.news.common.settings.api.exposed

import android.content.Context
import com.bytedance.news.common.settings.SettingsManager

class ExposedManager private constructor() {
    val exposedVids: String
        get() = SettingsManager.vidInfo()?.keys()?.asSequence()?.joinToString(",").orEmpty()

    companion object {
        private val instance = ExposedManager()

        @JvmStatic
        fun getInstance(context: Context?): ExposedManager = instance
    }
}
