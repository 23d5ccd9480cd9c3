package com.bytedance.dreamina.generateimpl.util

import java.util.UUID
import kotlin.random.Random

/** Common parts of the generation requests. */
object GenAIRequestUtil {

    /** The params that go with a generation-side request: a fresh request id for each call. */
    fun buildRequestParams(): Map<String, String> = mapOf("request_id" to UUID.randomUUID().toString())

    /** A fresh seed for a generation. */
    fun randomSeed(): Long = Random.nextLong(0, Int.MAX_VALUE.toLong())

    /** A fresh key that tells one request of a batch from the others. */
    fun newRequestKey(): String = UUID.randomUUID().toString()
}
