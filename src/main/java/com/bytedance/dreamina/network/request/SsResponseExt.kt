package com.bytedance.dreamina.network.request

import com.bytedance.retrofit2.SsResponse
import com.google.gson.Gson
import java.io.IOException
import kotlin.reflect.KClass

/**
 * Parses the body text as respClass. An error status or an empty body throws.
 */
fun <Resp : Any> SsResponse<String>.parseBody(respClass: KClass<Resp>, gson: Gson): Resp {
    if (!isSuccessful()) throw IOException("HTTP ${code()} from ${raw().url}")
    val text = body()
    if (text.isNullOrEmpty()) throw IOException("empty body from ${raw().url}")
    return gson.fromJson(text, respClass.java)
}
