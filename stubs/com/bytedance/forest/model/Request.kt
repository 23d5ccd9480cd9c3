// Stand-in for the Forest loader's request: a url with where it may be looked up, built by
// RequestFactory from the caller's params.
package com.bytedance.forest.model

import com.bytedance.forest.Forest

data class Request(
    val url: String,
    val forest: Forest,
    var customParams: MutableMap<String, Any?> = LinkedHashMap(),
    val scene: Scene? = null,
    val channel: String? = null,
    val bundle: String? = null,
    val loadToMemory: Boolean = false,
    val enableMemoryCache: Boolean = false,
    val allowIOOnMainThread: Boolean = false,
    val disableCdn: Boolean = false,
    val onlyLocal: Boolean = false,
    var preload: Boolean = false,
    var enableRequestReuse: Boolean = false,
    var groupId: String = "",
)
