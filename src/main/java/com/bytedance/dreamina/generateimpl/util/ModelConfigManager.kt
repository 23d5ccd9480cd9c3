package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.protocol.api.ModelConfig

/**
 * The image models that generation offers, as the server last described them. No file of the app
 * fetches the list yet, so until one does it stays null and lookups find no model.
 */
object ModelConfigManager {

    @Volatile
    private var modelConfigList: List<ModelConfig>? = null

    fun getModelConfigList(): List<ModelConfig>? = modelConfigList
}
