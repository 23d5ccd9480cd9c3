/*
 * Shares one Gson, created on the first getGson call.
 */
package com.bytedance.pia.core.utils

import com.google.gson.Gson

object GsonUtils {
    private val instance by lazy { Gson() }

    @JvmStatic
    fun getGson(): Gson = instance
}
