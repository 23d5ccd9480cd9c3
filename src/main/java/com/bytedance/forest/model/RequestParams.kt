package com.bytedance.forest.model

/** Options of one resource request. */
class RequestParams(val scene: Scene) {
    val customParams: MutableMap<String, Any?> = LinkedHashMap()
    var disableCdn = false
        private set
    var checkGeckoFileAvailable = true
        private set

    fun setDisableCdn(disable: Boolean) {
        disableCdn = disable
    }

    fun setCheckGeckoFileAvailable(check: Boolean) {
        checkGeckoFileAvailable = check
    }
}
