/*
 * Builds a "//host/path" key from a Uri and checks a Uri against the registered host-and-path
 * interceptors.
 */
package com.bytedance.dreamina.utils.deeplink

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

fun Uri.hostAndPathKey(): String {
    return "//${host}${path}"
}

/**
 * True only if some HostAndPathInterceptor both matches the uri and accepts it in isValid.
 */
suspend fun isValidDeeplink(
    activity: AppCompatActivity,
    uri: Uri
): Boolean {
    val data = DeeplinkData.fromUri(uri)
    val interceptors = DeeplinkHandler.interceptors.filterIsInstance<HostAndPathInterceptor>()
    if (interceptors.isEmpty()) return false
    return interceptors.any {
        it.matches(data) && it.isValid(activity, data)
    }
}
