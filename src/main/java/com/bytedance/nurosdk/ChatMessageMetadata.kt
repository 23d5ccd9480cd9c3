/*
 * Holds the metadata attached to a chat message and converts it to and from JSON through the
 * mapping hooks it inherits via ChatPatchable. mapping reads each key from an incoming JSONObject
 * and keeps the current value when a key yields nothing, so a partial object only overwrites the
 * fields it carries. unmapping always writes the three non-null fields and writes each nullable
 * field only when it is set. It does not override applyPatchPath, so streamed deltas reach none of
 * its fields.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSJSONObject
import org.json.JSONObject

open class ChatMessageMetadata(_jo : RTSJSONObject? = null, _jpath : String? = null) : ChatPatchable(_jo, _jpath) {
    constructor(json: String) : this(RTSJSONObject(json))

    open var is_visually_hidden_from_conversation: Boolean = false
    open var conversation_id: String = ""
    open var parent_message_id: String = ""
    open var tool_call_id: String? = null
    open var finish_details: FinishDetails? = null
    open var action: String? = null
    open var message_type: String? = null
    open var model_detail: String? = null
    open var payload: String? = null

    init {
        // doInit is told whether a JSON object or path was supplied; with neither, the instance
        // keeps the field defaults above.
        doInit(_jo != null || _jpath != null)
    }

    override fun unmapping() {
        super.unmapping()
        jsonObject().put("is_visually_hidden_from_conversation", is_visually_hidden_from_conversation)
        jsonObject().put("conversation_id", conversation_id)
        jsonObject().put("parent_message_id", parent_message_id)
        tool_call_id?.also { jsonObject().put("tool_call_id", it) }
        finish_details?.also { jsonObject().put("finish_details", it) }
        action?.also { jsonObject().put("action", it) }
        message_type?.also { jsonObject().put("message_type", it) }
        model_detail?.also { jsonObject().put("model_detail", it) }
        payload?.also { jsonObject().put("payload", it) }
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // Each lookup falls back to the current value with ?:, so when the helper returns null for
        // a missing key the field stays as it was instead of resetting to its default.
        is_visually_hidden_from_conversation = RTSJSONObject.optBoolean(map, "is_visually_hidden_from_conversation") ?: is_visually_hidden_from_conversation
        conversation_id = RTSJSONObject.optString(map, "conversation_id") ?: conversation_id
        parent_message_id = RTSJSONObject.optString(map, "parent_message_id") ?: parent_message_id
        tool_call_id = RTSJSONObject.optString(map, "tool_call_id") ?: tool_call_id
        // Whenever the key is present, finish_details is rebuilt from the nested object, replacing
        // any earlier instance rather than merging into it.
        finish_details = if (map.has("finish_details")) { FinishDetails(RTSJSONObject(map.optJSONObject("finish_details"))) } else { finish_details }
        action = RTSJSONObject.optString(map, "action") ?: action
        message_type = RTSJSONObject.optString(map, "message_type") ?: message_type
        model_detail = RTSJSONObject.optString(map, "model_detail") ?: model_detail
        payload = RTSJSONObject.optString(map, "payload") ?: payload
    }
}
