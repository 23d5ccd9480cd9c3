/*
 * Adds an isValid check to every IPiaCacheProvider, which Java callers reach as a static method of
 * IPiaCacheProviderKt.
 */
@file:JvmName("IPiaCacheProviderKt")

package com.bytedance.pia.core.cache

import android.text.TextUtils

val IPiaCacheProvider.isValid: Boolean
    get() {
        val expire = getCacheConfig().expire
        val version = getCacheConfig().version
        val key = getCacheKey()
        // Validity needs an expire value, a non-empty version and a non-empty key. expire is
        // compared with epoch milliseconds, so with a current time of 999, an expire of 1000 is
        // valid and an expire of 999 is not.
        if (expire != null && !TextUtils.isEmpty(version)) {
            if (TextUtils.isEmpty(key)) {
                return false
            }
            return expire.toLong() > System.currentTimeMillis()
        }
        return false
    }
