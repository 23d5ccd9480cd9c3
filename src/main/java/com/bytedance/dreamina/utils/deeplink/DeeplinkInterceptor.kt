package com.bytedance.dreamina.utils.deeplink

import androidx.appcompat.app.AppCompatActivity

/**
 * One link of the deeplink chain in [DeeplinkHandler]; returns true when it consumed the link.
 */
interface DeeplinkInterceptor {

    val name: String
        get() = javaClass.simpleName

    suspend fun intercept(activity: AppCompatActivity, data: DeeplinkData): Boolean
}
