package com.lemon.lv.clipmonetize.platform

/**
 * Posts a JSON body to a path of the app server.
 */
interface IHttpClient {
    suspend fun post(url: String, body: String): HttpResponse

    suspend fun newCall(path: String, jsonObject: String): HttpResponse = post(path, jsonObject)
}
