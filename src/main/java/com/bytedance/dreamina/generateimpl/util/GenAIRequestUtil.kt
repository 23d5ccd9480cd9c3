package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.dml.DMLGenImageRecordContentUIModel
import com.bytedance.dreamina.generateapi.model.ImageItem
import java.util.UUID
import kotlin.random.Random

/** Common parts of the generation requests. */
object GenAIRequestUtil {

    /** The params that go with a generation-side request: a fresh request id for each call. */
    fun buildRequestParams(): Map<String, String> = mapOf("request_id" to UUID.randomUUID().toString())

    /** The prompt as a string inside the draft's JSON text: backslashes, quotes and control characters escaped. */
    fun escapePrompt(prompt: String): String = prompt.replace("\\", "\\\\").replace("\"", "\\\"")
        .replace(Regex("[\\u0000-\\u001f]")) { "\\u%04x".format(it.value[0].code) }

    /**
     * The endpoint a ControlNet ability is sent to; null leaves it to the server, as no model
     * config of this build names one for a kind or a model version.
     */
    fun getActualUrl(cnName: String, modelVersion: Int): String? = null

    /** A fresh seed for a generation. */
    fun randomSeed(): Long = Random.nextLong(0, Int.MAX_VALUE.toLong())

    /** A fresh key that tells one request of a batch from the others. */
    fun newRequestKey(): String = UUID.randomUUID().toString()

    /** The tiles of an image record still being made: one empty item per image its content model holds. */
    fun buildImageItems(contentUIModel: Any?): List<ImageItem> =
        List((contentUIModel as? DMLGenImageRecordContentUIModel)?.imageCount ?: 0) { ImageItem() }
}
