package com.lemon.lv.clipmonetize.util

import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.platform.HttpResponse

/**
 * Posts a JSON body to a path of the app server, through the platform's client.
 */
object HttpClient {
    suspend fun post(path: String, data: String): HttpResponse = PlatformDelegate.getInstance().post(path, data)
}
