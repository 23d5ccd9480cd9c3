// Stand-in for the vendor settings SDK: its global context.
package com.bytedance.news.common.settings.internal

import android.content.Context

object GlobalConfig {
    @Volatile
    @JvmStatic
    var context: Context? = null

    /** The context the SDK was given, or null. */
    @JvmStatic
    fun b(): Context? = context
}
