/*
 * A serializable chat request carrying the conversation id, parent message id, message list and
 * system prompt under snake_case JSON keys. unmapping writes only the fields that are set. mapping
 * keeps each current value when its key yields nothing. It extends RTSSerializable directly rather
 * than ChatPatchable, so streamed deltas cannot patch it.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSJSONObject
import com.bytedance.rts.foundation.RTSSerializable
import org.json.JSONObject

open class ChatRequest(_jo : RTSJSONObject? = null, _jpath : String? = null) : RTSSerializable(_jo, _jpath) {
    open var conversationId: String? = null
    open var parentMessageId: String? = null
    open var messages: ArrayList<ChatMessage>? = null
    open var systemPrompt: String? = null

    init {
        doInit(_jo != null || _jpath != null)
    }

    override fun unmapping() {
        super.unmapping()
        conversationId?.also { jsonObject().put("conversation_id", it) }
        parentMessageId?.also { jsonObject().put("parent_message_id", it) }
        messages?.also { jsonObject().put("messages", it) }
        systemPrompt?.also { jsonObject().put("system_prompt", it) }
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        conversationId = RTSJSONObject.optString(map, "conversation_id") ?: conversationId
        parentMessageId = RTSJSONObject.optString(map, "parent_message_id") ?: parentMessageId
        // Each JSONObject entry becomes a ChatMessage. If the helper's result is not an ArrayList,
        // the previous messages list is kept.
        messages = (optMapList(1, map.opt("messages")) { if (it is JSONObject) ChatMessage(RTSJSONObject(it)) else null } as? ArrayList<ChatMessage>) ?: messages
        systemPrompt = RTSJSONObject.optString(map, "system_prompt") ?: systemPrompt
    }
}
