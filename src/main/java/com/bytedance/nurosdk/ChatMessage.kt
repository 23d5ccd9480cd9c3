/*
 * Models a chat message tree on ChatPatchable. In each class, mapping reads fields from a
 * JSONObject and unmapping writes the non-null ones into jsonObject(), with nested objects
 * becoming child models built on an RTSJSONObject. Reading merges: when a key is absent or its
 * read yields null, the current value stays, so repeated mapping calls layer partial updates.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSJSONObject
import org.json.JSONObject

/**
 * One message of a chat as the server sends it: who wrote it, its content parts, its tool calls
 * and metadata.
 */
open class ChatMessage(_jo : RTSJSONObject? = null, _jpath : String? = null) : ChatPatchable(_jo, _jpath) {
    open var id: String? = null
    open var author: ChatAuthor? = null
    open var content: ChatContent? = null
    open var status: ChatMessageStatus? = null
    open var create_time: Long? = null
    open var metadata: ChatMessageMetadata? = null
    open var tool_calls: ArrayList<ChatToolCall>? = null

    /**
     * Runs after the property initializers above, so what doInit sets on these properties is not
     * reset to null by them.
     */
    init {
        doInit(_jo != null || _jpath != null)
    }

    override fun unmapping() {
        super.unmapping()
        // A null field puts nothing, so unmapping never writes a null for it.
        id?.also { jsonObject().put("id", it) }
        author?.also { jsonObject().put("author", it) }
        content?.also { jsonObject().put("content", it) }
        // The status is written as its value, the same form that mapping matches back.
        status?.also { jsonObject().put("status", it.value) }
        create_time?.also { jsonObject().put("create_time", it) }
        metadata?.also { jsonObject().put("metadata", it) }
        tool_calls?.also { jsonObject().put("tool_calls", it) }
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        id = RTSJSONObject.optString(map, "id") ?: id
        // Keyed on has, so a present key builds a new ChatAuthor that replaces the old one, even
        // when the value is not an object and optJSONObject yields null.
        author = if (map.has("author")) ChatAuthor(RTSJSONObject(map.optJSONObject("author"))) else author
        content = if (map.has("content")) ChatContent(RTSJSONObject(map.optJSONObject("content"))) else content
        // map.opt gives the raw JSON value, which is compared by equals with each constant's
        // value. Only the same type and content match, and no match or no key keeps the current
        // status.
        status = ChatMessageStatus.values().firstOrNull { it.value == map.opt("status") } ?: status
        create_time = RTSJSONObject.optLong(map, "create_time") ?: create_time
        metadata = if (map.has("metadata")) ChatMessageMetadata(RTSJSONObject(map.optJSONObject("metadata"))) else metadata
        // The lambda turns each JSONObject element into a ChatToolCall and gives null for any
        // other element. The result is kept only if it is an ArrayList; otherwise the old list
        // stays.
        tool_calls = (optMapList(1, map.opt("tool_calls")) { if (it is JSONObject) ChatToolCall(RTSJSONObject(it)) else null } as? ArrayList<ChatToolCall>) ?: tool_calls
    }
}

/**
 * A message's author; role is read and written as a plain string.
 */
open class ChatAuthor(_jo : RTSJSONObject? = null, _jpath : String? = null) : ChatPatchable(_jo, _jpath) {
    open var role: String? = null

    init {
        doInit(_jo != null || _jpath != null)
    }

    override fun unmapping() {
        super.unmapping()
        role?.also { jsonObject().put("role", it) }
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        // Mapping {"role":"user"} onto an author whose role is "assistant" gives "user", while
        // mapping {} keeps "assistant".
        role = RTSJSONObject.optString(map, "role") ?: role
    }
}

/**
 * Mapping replaces the whole parts list when the key yields an ArrayList; parts are never merged
 * one by one.
 */
open class ChatContent(_jo : RTSJSONObject? = null, _jpath : String? = null) : ChatPatchable(_jo, _jpath) {
    open var content_parts: ArrayList<ChatContentPart>? = null

    init {
        doInit(_jo != null || _jpath != null)
    }

    override fun unmapping() {
        super.unmapping()
        content_parts?.also { jsonObject().put("content_parts", it) }
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        content_parts = (optMapList(1, map.opt("content_parts")) { if (it is JSONObject) ChatContentPart(RTSJSONObject(it)) else null } as? ArrayList<ChatContentPart>) ?: content_parts
    }
}

/** One part of a message's content: text, reasoning text or a file. */
open class ChatContentPart(_jo : RTSJSONObject? = null, _jpath : String? = null) : ChatPatchable(_jo, _jpath) {
    open var text: String? = null
    open var reasoning_content: String? = null
    open var file: ChatFile? = null

    init {
        doInit(_jo != null || _jpath != null)
    }

    override fun unmapping() {
        super.unmapping()
        text?.also { jsonObject().put("text", it) }
        reasoning_content?.also { jsonObject().put("reasoning_content", it) }
        file?.also { jsonObject().put("file", it) }
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        text = RTSJSONObject.optString(map, "text") ?: text
        reasoning_content = RTSJSONObject.optString(map, "reasoning_content") ?: reasoning_content
        // Like author, a present "file" key always builds a new ChatFile.
        file = if (map.has("file")) ChatFile(RTSJSONObject(map.optJSONObject("file"))) else file
    }
}

/**
 * A file that a content part refers to; url and uri are kept as given, and neither is derived from
 * the other.
 */
open class ChatFile(_jo : RTSJSONObject? = null, _jpath : String? = null) : ChatPatchable(_jo, _jpath) {
    open var url: String? = null
    open var uri: String? = null

    init {
        doInit(_jo != null || _jpath != null)
    }

    override fun unmapping() {
        super.unmapping()
        url?.also { jsonObject().put("url", it) }
        uri?.also { jsonObject().put("uri", it) }
    }

    override fun mapping(map: JSONObject) {
        super.mapping(map)
        url = RTSJSONObject.optString(map, "url") ?: url
        uri = RTSJSONObject.optString(map, "uri") ?: uri
    }
}
