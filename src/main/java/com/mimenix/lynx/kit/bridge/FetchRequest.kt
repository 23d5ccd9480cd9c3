/*
 * Describes one fetch call: URL, optional method and JSON parameters, three boolean flags, and
 * header and query maps, all with defaults.
 */
package com.mimenix.lynx.kit.bridge

import org.json.JSONObject

data class FetchRequest(
    val url: String = "",
    val method: String? = null,
    val param: JSONObject? = null,
    val isBySign: Boolean = false,
    val addCommonParams: Boolean = true,
    private val needRetouchParams: Boolean = false,
    val header: Map<String, String> = mutableMapOf(),
    val queryMap: Map<String, String> = mutableMapOf(),
)
