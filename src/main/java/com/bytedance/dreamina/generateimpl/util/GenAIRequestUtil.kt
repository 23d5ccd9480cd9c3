package com.bytedance.dreamina.generateimpl.util

import java.util.UUID

/** Common parts of the generation requests. */
object GenAIRequestUtil {

    /** The params that go with a generation-side request: a fresh request id for each call. */
    fun buildRequestParams(): Map<String, String> = mapOf("request_id" to UUID.randomUUID().toString())
}
