/*
 * Holds a custom info record whose type serves as name, identifier and message, with the args
 * exported as an "info" JSONArray.
 */
package com.mimenix.lynx.kit.debug.logcat.se

import org.json.JSONArray
import org.json.JSONObject

data class CustomInfoLog(
    val type: String,
    override val time: Long,
    val args: List<Any>
) : AsyncSELog() {

    override val name: String
        get() = type

    override val identifier: String = type

    override val message: String = type

    /**
     * Args are joined with commas and no spaces, e.g. [1, "a"] gives "args: 1,a".
     */
    val description: String = "type: $type\nargs: ${args.joinToString(separator = ",")}"

    override fun toJson(): JSONObject {
        val arr = JSONArray()
        args.forEach { arr.put(it) }
        return JSONObject()
            .put("info", arr)
    }

}
