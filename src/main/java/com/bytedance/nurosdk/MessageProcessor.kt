/*
 * Turns server ChatMessage records into the SDK's message objects and moves the unfinished
 * messages of a conversation to a final status. The four status helpers walk
 * conversation().messages() and call setStatusAndNotify, passing the manager, on each unfinished
 * message of the types they handle. convertChatMessage splits one assistant record into an
 * optional reasoning message, an optional assistant message and one message per allowed tool call.
 * It builds one user message from a user record. For a tool record it writes the result into the
 * tool-call message the conversation already holds and returns that same object. The status
 * helpers return at once on a null manager; conversion does not, but a tool record then yields
 * nothing.
 */
package com.bytedance.nurosdk

import com.bytedance.rts.foundation.append
import com.bytedance.rts.foundation.length
import com.bytedance.rts.foundation.toArrayList

open class MessageProcessor {

    companion object {

        /**
         * Only user messages are touched here; reasoning, assistant and tool-call messages keep
         * their status.
         */
        fun finishUserMessages(conversationManager: NuroConversationManager?) {
            conversationManager ?: return
            conversationManager.conversation().messages().forEach {
                if (it is NuroUserMessage && !it.isFinished()) {
                    it.setStatusAndNotify(NuroUserMessageStatus.finished_successfully, conversationManager)
                }
            }
        }

        /**
         * Only reasoning and assistant messages are touched; unfinished user and tool-call
         * messages stay as they are.
         */
        fun finishAssistantMessages(conversationManager: NuroConversationManager?) {
            conversationManager ?: return
            conversationManager.conversation().messages().forEach {
                if (!it.isFinished()) {
                    if (it is NuroReasoningMessage) {
                        it.setStatusAndNotify(NuroReasoningMessageStatus.finished_successfully, conversationManager)
                    }
                    if (it is NuroAssistantMessage) {
                        it.setStatusAndNotify(NuroAssistantMessageStatus.finished_successfully, conversationManager)
                    }
                }
            }
        }

        /**
         * Tool calls go to skipped rather than cancelled, and an unfinished message of any type
         * not checked below stays unfinished.
         */
        fun cancelUnfinishedMessages(conversationManager: NuroConversationManager?) {
            conversationManager ?: return
            conversationManager.conversation().messages().forEach {
                if (!it.isFinished()) {
                    if (it is NuroUserMessage) {
                        it.setStatusAndNotify(NuroUserMessageStatus.cancelled, conversationManager)
                    }
                    if (it is NuroReasoningMessage) {
                        it.setStatusAndNotify(NuroReasoningMessageStatus.cancelled, conversationManager)
                    }
                    if (it is NuroAssistantMessage) {
                        it.setStatusAndNotify(NuroAssistantMessageStatus.cancelled, conversationManager)
                    }
                    if (it is NuroToolCallMessage) {
                        it.setStatusAndNotify(NuroToolCallMessageStatus.skipped, conversationManager)
                    }
                }
            }
        }

        /**
         * Uses the same type-to-status mapping as cancelUnfinishedMessages, but with failed in
         * place of cancelled.
         */
        fun failUnfinishedMessages(conversationManager: NuroConversationManager?) {
            conversationManager ?: return
            val errorCode = ChatMessageError.send_failed.value
            conversationManager.conversation().messages().forEach {
                if (!it.isFinished()) {
                    // This runs before the type checks, so every unfinished message gets the
                    // send_failed code, even one that no branch below matches.
                    it.setErrorMsg(errorCode)
                    if (it is NuroUserMessage) {
                        it.setStatusAndNotify(NuroUserMessageStatus.failed, conversationManager)
                    }
                    if (it is NuroReasoningMessage) {
                        it.setStatusAndNotify(NuroReasoningMessageStatus.failed, conversationManager)
                    }
                    if (it is NuroAssistantMessage) {
                        it.setStatusAndNotify(NuroAssistantMessageStatus.failed, conversationManager)
                    }
                    if (it is NuroToolCallMessage) {
                        it.setStatusAndNotify(NuroToolCallMessageStatus.skipped, conversationManager)
                    }
                }
            }
        }

        /**
         * Always returns a new list. A record hidden by its metadata gives an empty list, and so
         * does a null or unknown role, since no branch matches.
         */
        fun convertChatMessage(conversationManager: NuroConversationManager?, chatMessage: ChatMessage, type: ConvertType): ArrayList<NuroMessage> {
            if (chatMessage.metadata?.is_visually_hidden_from_conversation == true) {
                return arrayOf<NuroMessage>().toArrayList()
            }

            val role = chatMessage.author?.role
            val messages = arrayOf<NuroMessage>().toArrayList()
            when (role) {
                "assistant" -> {
                    val files: ArrayList<NuroFile> = arrayOf<NuroFile>().toArrayList()
                    var reasoningContent = ""
                    var text = ""
                    val content = chatMessage.content
                    val messageId = chatMessage.id ?: ""
                    // Parts are joined in order with no separator. Each text piece is trimmed
                    // first, so parts " Hello " and "world" give "Helloworld", while reasoning
                    // pieces are joined untrimmed.
                    content?.content_parts?.forEach {
                        val rc = it.reasoning_content
                        if (rc?.isNotEmpty() == true) {
                            reasoningContent += rc
                        }
                        val t = it.text
                        if (t?.isNotEmpty() == true) {
                            text += t.trim()
                        }
                        // Every file part becomes an image-type NuroFile, whatever the file holds.
                        it.file?.let { file ->
                            NuroFile(NuroFileType.image, file.url, null).let { nf ->
                                nf.setUri(file.uri)
                                files.append(nf)
                            }
                        }
                    }

                    // Reasoning Content
                    if (reasoningContent.isNotEmpty()) {
                        // Ids are derived from the record id, so record "m1" gives "m1_reasoning"
                        // here, "m1_assistant" and "m1_toolcall_<call id>" below, and an empty
                        // string when the record id is null.
                        val reasoningMessageId = "${messageId}_reasoning"
                        val message = NuroReasoningMessage(
                            id = reasoningMessageId,
                            content = reasoningContent,
                        )
                        message.setConversationManager(conversationManager)
                        message.setCreateTime(chatMessage.create_time ?: 0L)
                        message.setChatMessageId(chatMessage.id ?: "")
                        // The index is the message's position in the returned list: a record with
                        // reasoning, text and one tool call gives indices 0, 1 and 2.
                        message.setMessageIndex(messages.length())
                        if (text.isNotEmpty() || files.length() > 0) {
                            // 如果有其他文本，那推理的消息肯定已完成
                            message.messageStatus = NuroReasoningMessageStatus.finished_successfully
                        } else {
                            // Only when the record has no answer text and no files does the
                            // reasoning status follow the record's own status.
                            message.applyChatStatus(chatMessage.status)
                        }
                        // metadata
                        chatMessage.metadata?.let {
                            // Each derived message gets its own ChatMessageMetadata built from the
                            // serialized record metadata; a null serialization falls back to an
                            // empty JSON object.
                            val json = it.toJSONString() ?: "{}"
                            message.setMetadata(
                                ChatMessageMetadata(
                                    json = json
                                )
                            )
                        }
                        messages.append(message)
                    }

                    // Assistant Message
                    if (text.isNotEmpty() || files.length() > 0) {
                        val assistantMessageId = "${messageId}_assistant"
                        val message = NuroAssistantMessage(
                            id = assistantMessageId,
                            text = text,
                            files = if (files.length() > 0) files else null,
                        )
                        message.setConversationManager(conversationManager)
                        message.setCreateTime(chatMessage.create_time ?: 0L)
                        message.setChatMessageId(chatMessage.id ?: "")
                        message.setMessageIndex(messages.length())
                        // The assistant part always follows the record's status, unlike the
                        // reasoning part above.
                        message.applyChatStatus(chatMessage.status)
                        // metadata
                        chatMessage.metadata?.let {
                            val json = it.toJSONString() ?: "{}"
                            message.setMetadata(
                                ChatMessageMetadata(
                                    json = json
                                )
                            )
                        }
                        messages.append(message)
                    }

                    // FunctionCall
                    chatMessage.tool_calls?.forEach {
                        // Server-side function calls are converted only when the setting allows them
                        if (it.type?.value != ChatToolCallType.server_function.value || NuroSetting.isServerFunctionEnabled()) {
                            // A tool call with a null type passes the check above and is recorded
                            // as client_function. A null call id leaves the suffix empty, giving
                            // "m1_toolcall_" for record "m1".
                            val uniqueId = "${messageId}_toolcall_${it.id ?: ""}"
                            val message = NuroToolCallMessage(
                                id = uniqueId,
                                toolCallId = it.id ?: "",
                                toolCallType = (it.type ?: ChatToolCallType.client_function).value,
                                toolCallFunctionName = it._func?.name ?: "",
                                toolCallFunctionArguments = it._func?.arguments ?: "",
                                toolCallFunctionResult = it._func?.function_result ?: "",
                            )
                            message.setConversationManager(conversationManager)
                            message.setCreateTime(chatMessage.create_time ?: 0L)
                            message.setChatMessageId(chatMessage.id ?: "")
                            message.setMessageIndex(messages.length())
                            chatMessage.metadata?.let {
                                val json = it.toJSONString() ?: "{}"
                                message.setMetadata(
                                    ChatMessageMetadata(
                                        json = json
                                    )
                                )
                            }
                            // Only a new_message conversion marks the call as invoking; every
                            // other ConvertType marks it skipped.
                            if (type.value == ConvertType.new_message.value) {
                                message.messageStatus = NuroToolCallMessageStatus.invoking
                            } else {
                                message.messageStatus = NuroToolCallMessageStatus.skipped
                            }
                            messages.append(message)
                        }
                    }
                }
                "user" -> {
                    var text = ""
                    val content = chatMessage.content
                    val files: ArrayList<NuroFile> = arrayOf<NuroFile>().toArrayList()
                    content?.content_parts?.forEach {
                        val t = it.text
                        if (t?.isNotEmpty() == true) {
                            text += t.trim()
                        }
                        it.file?.let { file ->
                            NuroFile(NuroFileType.image, file.url, null).let { nf ->
                                nf.setUri(file.uri)
                                files.append(nf)
                            }
                        }
                    }
                    val message = NuroUserMessage(
                        id = chatMessage.id ?: "",
                        text = text,
                        files = if (files.length() > 0) files else null
                    )
                    message.setConversationManager(conversationManager)
                    message.setCreateTime(chatMessage.create_time ?: 0L)
                    message.setChatMessageId(chatMessage.id ?: "")
                    message.setMessageIndex(messages.length())
                    message.messageStatus = NuroUserMessageStatus.finished_successfully
                    messages.append(message)
                }
                "tool" -> {
                    // Only the first part's text is used. The record yields nothing when it has no
                    // parts, no tool_call_id, or no matching tool-call message in the
                    // conversation.
                    val parts = chatMessage.content?.content_parts ?: arrayOf<ChatContentPart>().toArrayList()
                    val functionId = chatMessage.metadata?.tool_call_id
                    if (parts.length() > 0) {
                        val result = parts[0].text
                        if (functionId != null) {
                            conversationManager?.conversation()?.findToolCallMessage(functionId)?.let {
                                // A null result, or one that starts with "{" after trimming, is
                                // stored untrimmed as given. Any other text is wrapped as a single
                                // text content in an MCPToolCallResult and stored as that object's
                                // JSON string.
                                if (result == null || result.trim().indexOf("{") == 0) {
                                    it.setToolCallResult(result)
                                } else {
                                    // Text To JSON
                                    val retContents = arrayOf<MCPToolCallContent>(
                                        MCPToolCallTextContent.fromText(result)
                                    )
                                    val call = MCPToolCallResult().apply {
                                        content = retContents.toArrayList()
                                    }
                                    it.setToolCallResult(call.toJSONString())
                                }
                                // The status is set directly rather than through
                                // setStatusAndNotify.
                                it.messageStatus = NuroToolCallMessageStatus.finished_successfully
                                // The list receives the conversation's existing message object,
                                // not a new one, so the caller gets the object whose result and
                                // status were just changed.
                                messages.append(it)
                            }
                        }
                    }
                }
            }

            return messages
        }
    }
}
