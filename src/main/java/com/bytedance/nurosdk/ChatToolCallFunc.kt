package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSJSONObject
import org.json.JSONObject

/** The function that a tool call invokes, with its arguments and, once run, its result. */
open class ChatToolCallFunc(_jo : RTSJSONObject? = null, _jpath : String? = null) : ChatPatchable(_jo, _jpath) {
    open var name: String? = null
    open var arguments: String? = null
    open var function_result: String? = null

    init {
        doInit(_jo != null || _jpath != null)
    }

    override fun unmapping() {
        super.unmapping()
        name?.also { jsonObject().put("name", it) }
        arguments?.also { jsonObject().put("arguments", it) }
        function_result?.also { jsonObject().put("function_result", it) }
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        name = RTSJSONObject.optString(map, "name") ?: name
        arguments = RTSJSONObject.optString(map, "arguments") ?: arguments
        function_result = RTSJSONObject.optString(map, "function_result") ?: function_result
    }

    override fun applyPatchPath(name: String, delta: SSEDeltaMessage, pathComponents: ArrayList<String>) {
        when (name) {
            "name" -> this.name = applyToString(delta, this.name)
            "arguments" -> arguments = applyToString(delta, arguments)
            "function_result" -> function_result = applyToString(delta, function_result)
        }
    }
}

/** Finish details of a message; kept whole, no field of it is read. */
open class FinishDetails(_jo : RTSJSONObject? = null, _jpath : String? = null) : ChatPatchable(_jo, _jpath) {
    init {
        doInit(_jo != null || _jpath != null)
    }
}

/** One streamed change: an op ("replace", "append", "add") of value at path. */
open class SSEDeltaMessage(
    open var path: String? = null,
    open var op: String? = null,
    open var value: String? = null,
)
