/*
 * Builds an MCP tool-call result for JSON. Each class's unmapping calls its parent's first, so a
 * text content writes "type" and then "text" into the same object.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSSerializable

/** The result of a tool call as MCP writes it: a list of contents. */
open class MCPToolCallResult : RTSSerializable() {
    open var content: ArrayList<MCPToolCallContent>? = null

    override fun unmapping() {
        super.unmapping()
        // When content is null, the key is left out of the JSON.
        content?.also { jsonObject().put("content", it) }
    }
}

open class MCPToolCallContent(open var type: String) : RTSSerializable() {
    override fun unmapping() {
        super.unmapping()
        jsonObject().put("type", type)
    }
}

/**
 * The type is fixed to "text", so this content's JSON always carries "type":"text" next to its
 * text.
 */
open class MCPToolCallTextContent(open var text: String) : MCPToolCallContent("text") {
    companion object {
        fun fromText(text: String) = MCPToolCallTextContent(text)
    }

    override fun unmapping() {
        super.unmapping()
        jsonObject().put("text", text)
    }
}
