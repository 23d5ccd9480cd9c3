/*
 * Holds the options of one resource request for a scene. Each field is set directly, except
 * disableCdn and checkGeckoFileAvailable, which change only through their set methods.
 */
package com.bytedance.forest.model

/** Options of one resource request. */
class RequestParams(val scene: Scene) {
    /**
     * A LinkedHashMap, so custom params keep the order they were put in.
     */
    val customParams: MutableMap<String, Any?> = LinkedHashMap()
    var disableCdn = false
        private set
    var checkGeckoFileAvailable = true
        private set
    var channel: String? = null
    var bundle: String? = null
    var groupId = ""
    var sessionId: String? = null
    var enableRequestReuse = false
    var isPreload = false
    var loadToMemory = false
    var disableBuiltin = false
    var onlyLocal = false

    fun setDisableCdn(disable: Boolean) {
        disableCdn = disable
    }

    fun setCheckGeckoFileAvailable(check: Boolean) {
        checkGeckoFileAvailable = check
    }
}
