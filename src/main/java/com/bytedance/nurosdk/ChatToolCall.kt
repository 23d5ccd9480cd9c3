/*
 * A patchable tool call whose function part sits under the JSON key "func" and is the only field
 * streamed deltas can reach. mapping replaces _func whenever "func" is present. It keeps id and
 * type when their keys are missing or when the type matches no ChatToolCallType.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSJSONObject
import org.json.JSONObject

open class ChatToolCall(_jo : RTSJSONObject? = null, _jpath : String? = null) : ChatPatchable(_jo, _jpath) {
    open var id: String? = null
    open var type: ChatToolCallType? = null
    open var _func: ChatToolCallFunc? = null

    init {
        doInit(_jo != null || _jpath != null)
    }

    override fun unmapping() {
        super.unmapping()
        id?.also { jsonObject().put("id", it) }
        type?.also { jsonObject().put("type", it.value) }
        _func?.also { jsonObject().put("func", it) }
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        id = RTSJSONObject.optString(map, "id") ?: id
        type = ChatToolCallType.values().firstOrNull { it.value == map.opt("type") } ?: type
        _func = if (map.has("func")) { ChatToolCallFunc(RTSJSONObject(map.optJSONObject("func"))) } else { _func }
    }

    override fun applyPatchPath(name: String, delta: SSEDeltaMessage, pathComponents: ArrayList<String>) {
        // For "func", an empty ChatToolCallFunc is created and stored when none exists, and the
        // remaining segments are forwarded to it. Other names are ignored.
        when(name) {
            "func" -> (_func ?: ChatToolCallFunc().apply { _func = this }).applyPatch(delta, pathComponents)
        }
    }
}
