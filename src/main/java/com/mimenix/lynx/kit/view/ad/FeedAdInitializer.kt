/*
 * Lazily created single shared instance holding the feed ad config; localConfig must be assigned
 * before it is read.
 */
package com.mimenix.lynx.kit.view.ad

class FeedAdInitializer private constructor() {
    companion object {
        private val lazyInstance = lazy { FeedAdInitializer() }
        fun getInstance(): FeedAdInitializer = lazyInstance.value
    }

    lateinit var localConfig: FeedAdConfig
}
