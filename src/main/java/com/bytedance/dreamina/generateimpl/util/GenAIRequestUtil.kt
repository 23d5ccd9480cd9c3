package com.bytedance.dreamina.generateimpl.util

import java.util.UUID

/** Common parts of the generation requests. */
object GenAIRequestUtil {

    /** The params that go with a generation-side request: a fresh request id for each call. */
    fun buildRequestParams(): Map<String, String> = mapOf("request_id" to UUID.randomUUID().toString())

    /** The prompt as a string inside the draft's JSON text: backslashes and quotes escaped. */
    fun escapePrompt(prompt: String): String = prompt.replace("\\", "\\\\").replace("\"", "\\\"")

    /**
     * The endpoint a ControlNet ability is sent to; null leaves it to the server, as no model
     * config of this build names one for a kind or a model version.
     */
    fun getActualUrl(cnName: String, modelVersion: Int): String? = null
}
