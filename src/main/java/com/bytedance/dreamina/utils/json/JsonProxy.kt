package com.bytedance.dreamina.utils.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * The app's kotlinx JSON: keys that a class does not declare are skipped.
 */
object JsonProxy {
    private val json = Json { ignoreUnknownKeys = true }

    fun <T> fromJson(serializer: KSerializer<T>, string: String): T = json.decodeFromString(serializer, string)
}
