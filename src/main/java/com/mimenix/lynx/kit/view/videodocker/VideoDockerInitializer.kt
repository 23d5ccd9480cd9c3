/*
 * Keeps one process-wide VideoDockerGUIConfig: getInstance() lazily creates a single shared
 * initializer, and guiConfig must be assigned before any read.
 */
package com.mimenix.lynx.kit.view.videodocker

class VideoDockerInitializer private constructor() {
    private lateinit var localGUIConfig: VideoDockerGUIConfig
    var guiConfig: VideoDockerGUIConfig
        get()= localGUIConfig
        set(value) { localGUIConfig = value }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls receive the same
         * instance.
         */
        private val lazyInstance = lazy { VideoDockerInitializer() }

        fun getInstance(): VideoDockerInitializer {
            return lazyInstance.value
        }
    }
}
