/*
 * Tests how server chat messages become conversation messages. One assistant chat can yield a
 * reasoning message, an assistant message and tool-call messages, and a later tool reply finishes
 * the call it names. Bulk helpers then finish or fail whatever is still unfinished. convert feeds
 * every produced message back into the manager, so later conversions see the calls made earlier,
 * and the steps within a test depend on their order. Further tests cover JSON patches on tool
 * calls and arrays, and the JSON form of tool schemas. resetSetting turns the global
 * server-function flag back off after each test.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.RTSJSONObject
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageProcessorTest {
    /**
     * Each test instance gets its own manager, whose conversation collects the converted messages.
     */
    private val manager = NuroConversationManager()

    private fun chat(json: String) = ChatMessage(RTSJSONObject(json))

    /**
     * Each converted message is passed to notifyMessageUpdated, which is how it shows up in
     * manager.conversation().
     */
    private fun convert(json: String, type: ConvertType = ConvertType.new_message) =
        MessageProcessor.convertChatMessage(manager, chat(json), type).onEach { manager.notifyMessageUpdated(it) }

    @After
    fun resetSetting() {
        NuroSetting.serverFunctionEnabled = false
    }

    @Test
    fun assistantReplyBecomesReasoningTextAndToolCallThenTheToolResultFinishesTheCall() {
        // Ids are derived from the chat id: m1_reasoning, m1_assistant and m1_toolcall_ followed
        // by the call id.
        val out = convert("""{"id":"m1","author":{"role":"assistant"},"status":"in_progress","create_time":7,
            "metadata":{"conversation_id":"c1","parent_message_id":"u1"},
            "content":{"content_parts":[{"reasoning_content":"think "},{"text":" a "},{"text":"b ","file":{"url":"https://x/1.png","uri":"tos/1"}}]},
            "tool_calls":[{"id":"t1","type":"client_function","func":{"name":"draw","arguments":"{\"n\":1}"}}]}""")

        assertEquals(listOf("m1_reasoning", "m1_assistant", "m1_toolcall_t1"), out.map { it.messageId() })
        val reasoning = out[0] as NuroReasoningMessage
        assertEquals("think ", reasoning.content)
        // Text follows the reasoning, so the reasoning is done whatever the chat status says.
        assertEquals(NuroReasoningMessageStatus.finished_successfully, reasoning.messageStatus)
        val reply = out[1] as NuroAssistantMessage
        // The text parts " a " and "b " join as "ab", so each text part is trimmed before joining,
        // while the reasoning keeps its trailing space. The attached file keeps its uri.
        assertEquals("ab", reply.text)
        assertEquals("tos/1", reply.files!!.single().uri())
        // The reply follows the chat's in_progress status and stays streaming until
        // finishAssistantMessages is called below.
        assertEquals(NuroAssistantMessageStatus.streaming, reply.messageStatus)
        assertEquals("c1", reply.metadata()!!.conversation_id)
        val call = out[2] as NuroToolCallMessage
        assertEquals("draw", call.toolCallFunctionName)
        assertEquals(NuroToolCallMessageStatus.invoking, call.messageStatus)

        // A tool-role chat whose tool_call_id matches an existing call returns that same call
        // object, now finished, rather than a new message.
        val result = convert("""{"id":"m2","author":{"role":"tool"},"metadata":{"tool_call_id":"t1"},"content":{"content_parts":[{"text":"done"}]}}""")

        assertEquals(listOf(call), result)
        assertEquals(NuroToolCallMessageStatus.finished_successfully, call.messageStatus)
        // A plain-text result is wrapped as JSON with a content array whose first entry has type
        // "text" and the text itself.
        val content = JSONObject(call.toolCallResult!!).getJSONArray("content").getJSONObject(0)
        assertEquals("text", content.getString("type"))
        assertEquals("done", content.getString("text"))

        MessageProcessor.finishAssistantMessages(manager)
        assertEquals(NuroAssistantMessageStatus.finished_successfully, (manager.conversation().messages()[1] as NuroAssistantMessage).messageStatus)
    }

    @Test
    fun jsonToolResultIsStoredAsItIsAndUnknownCallsOrHiddenMessagesGiveNothing() {
        // A tool call with no type defaults to client_function.
        convert("""{"id":"m1","author":{"role":"assistant"},"tool_calls":[{"id":"t1"}]}""")
        val call = manager.conversation().findToolCallMessage("t1")!!
        assertEquals(ChatToolCallType.client_function.value, call.toolCallType)

        // A result that is already JSON, here with a leading space, is stored exactly as received
        // rather than wrapped.
        convert("""{"author":{"role":"tool"},"metadata":{"tool_call_id":"t1"},"content":{"content_parts":[{"text":" {\"ok\":1}"}]}}""")
        assertEquals(" {\"ok\":1}", call.toolCallResult)

        // An unknown tool_call_id, a user message hidden from the conversation and a system
        // message each produce no messages.
        assertTrue(convert("""{"author":{"role":"tool"},"metadata":{"tool_call_id":"t9"},"content":{"content_parts":[{"text":"x"}]}}""").isEmpty())
        assertTrue(convert("""{"author":{"role":"user"},"metadata":{"is_visually_hidden_from_conversation":true}}""").isEmpty())
        assertTrue(convert("""{"author":{"role":"system"}}""").isEmpty())
    }

    @Test
    fun serverCallsNeedTheSettingAndHistoryCallsAreSkipped() {
        val json = """{"id":"m1","author":{"role":"assistant"},"tool_calls":[{"id":"s1","type":"server_function"}]}"""
        // While serverFunctionEnabled is off, a server_function call produces no message.
        assertTrue(convert(json).isEmpty())

        NuroSetting.serverFunctionEnabled = true
        // With the flag on, a call converted from history is marked skipped instead of invoking.
        val call = convert(json, ConvertType.history).single() as NuroToolCallMessage
        assertEquals(NuroToolCallMessageStatus.skipped, call.messageStatus)
    }

    @Test
    fun reasoningAloneFollowsTheChatStatusAndAFailedStatusIsItsError() {
        // With only reasoning content and no text, the reasoning takes the chat's status, and the
        // failed status also becomes its error message.
        val reasoning = convert("""{"id":"m1","author":{"role":"assistant"},"status":"failed","content":{"content_parts":[{"reasoning_content":"r"}]}}""").single() as NuroReasoningMessage

        assertEquals(NuroReasoningMessageStatus.failed, reasoning.messageStatus)
        assertEquals("failed", reasoning.errorMsg())
    }

    @Test
    fun failingMarksEveryUnfinishedMessageAndSkipsToolCallsWhileFinishedOnesStay() {
        // A user message is finished as soon as it arrives.
        convert("""{"id":"u1","author":{"role":"user"},"content":{"content_parts":[{"text":"hi"}]}}""")
        val user = manager.conversation().messages().single() as NuroUserMessage
        assertEquals(NuroUserMessageStatus.finished_successfully, user.messageStatus)
        convert("""{"id":"m1","author":{"role":"assistant"},"status":"in_progress","content":{"content_parts":[{"text":"x"}]},"tool_calls":[{"id":"t1"}]}""")

        // Expected result: the streaming reply fails with send_failed and the invoking tool call
        // becomes skipped. The already finished user message keeps a null error.
        MessageProcessor.failUnfinishedMessages(manager)

        val (_, reply, call) = manager.conversation().messages()
        assertEquals(NuroAssistantMessageStatus.failed, (reply as NuroAssistantMessage).messageStatus)
        assertEquals(ChatMessageError.send_failed.value, reply.errorMsg())
        assertEquals(NuroToolCallMessageStatus.skipped, (call as NuroToolCallMessage).messageStatus)
        assertNull(user.errorMsg())
    }

    @Test
    fun patchesAppendToTheToolCallFunctionAndGrowArraysOnlyByOne() {
        val call = ChatToolCall(RTSJSONObject("""{"id":"t1"}"""))
        // Two append patches on the arguments path are concatenated: {"a" followed by :1} gives
        // {"a":1}.
        call.applyPatch(SSEDeltaMessage("/message/func/arguments", "append", "{\"a\""))
        call.applyPatch(SSEDeltaMessage("/message/func/arguments", "append", ":1}"))
        assertEquals("{\"a\":1}", call._func!!.arguments)

        val patchable = ChatPatchable()
        val array = arrayListOf("x", "y")
        // Adding at index 2 of a two-item array appends "z". Index 5 lies past the end, so nothing
        // is added and the array keeps three items. A non-numeric index gives an empty result.
        assertEquals(listOf("x", "y", "z"), patchable.applyToArrayString(SSEDeltaMessage(value = "z", op = "add"), arrayListOf("2"), array))
        assertEquals(listOf("x", "y", "z"), patchable.applyToArrayString(SSEDeltaMessage(value = "w", op = "add"), arrayListOf("5"), array))
        assertTrue(patchable.applyToArrayString(SSEDeltaMessage(op = "add"), arrayListOf("n"), array).isEmpty())
    }

    @Test
    fun toolSchemaWritesItsTypeAndOnlyTheConstraintsThatAreSet() {
        // Only constraints that were set are written: n gets a minimum key but no maximum key.
        val schema = MCPToolDefineObjectProperty()
            .defProperty("n", MCPToolDefineIntegerProperty().defMinimum(1))
            .defProperty("s", MCPToolDefineStringProperty().defDescription("name"))
            .defRequired(arrayListOf("n"))
        val json = JSONObject(schema.toJSONString()!!)

        assertEquals("object", json.getString("type"))
        val n = json.getJSONObject("properties").getJSONObject("n")
        assertEquals("integer", n.getString("type"))
        assertEquals(1, n.getInt("minimum"))
        assertTrue(!n.has("maximum"))
        assertEquals("string", json.getJSONObject("properties").getJSONObject("s").getString("type"))
        assertEquals("n", json.getJSONArray("required").getString(0))

        // When the schema is read back, the minimum 2.9 becomes 2 and the enum values 1 and 2.5
        // become 1 and 2, so the numbers are cut to integers. type reads as integer even though
        // the JSON has no type field.
        val read = MCPToolDefineIntegerProperty(RTSJSONObject("""{"minimum":2.9,"enum":[1,2.5]}"""))
        assertEquals(2, read.minimum)
        assertEquals(listOf(1, 2), read._enum)
        assertEquals("integer", read.type)
    }
}
