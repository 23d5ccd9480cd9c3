/*
 * Declares a config holding a clipboard-access check and an ignore list, plus one shared,
 * reassignable default instance.
 */
package com.bytedance.dreamina.ugapi.api

interface ITokenRecognition {
    data class Config(
        val accessClipboard: () -> Boolean = { true },
        val ignoreActivity: List<String> = emptyList()
    )

    companion object {
        var defaultConfig: Config = Config()
    }
}
