/*
 * Holds a reasoning message's text and status, and maps the chat layer's status onto it. copy
 * keeps the id and every base field, so a changed copy can take the original's place.
 * setStatusAndNotify hands this message to the manager, which replaces the conversation's message
 * with the same id or appends this one.
 */
package com.bytedance.nurosdk

/** The model's reasoning before its reply. */
open class NuroReasoningMessage(
    id: String,
    content: String? = null,
    messageStatus: NuroReasoningMessageStatus = NuroReasoningMessageStatus.none
) : NuroMessage(id, "reasoning") {

    var content: String? = content

    var messageStatus: NuroReasoningMessageStatus = messageStatus

    override fun copy(): NuroMessage {
        val message = NuroReasoningMessage(messageId(), content, messageStatus)
        copyBaseFieldsTo(message)
        return message
    }

    /**
     * Only none and streaming count as unfinished.
     */
    override fun isFinished(): Boolean {
        return messageStatus == NuroReasoningMessageStatus.finished_successfully ||
            messageStatus == NuroReasoningMessageStatus.failed ||
            messageStatus == NuroReasoningMessageStatus.cancelled
    }

    /** As NuroAssistantMessage.applyChatStatus: in progress streams, any other unfinished status fails. */
    fun applyChatStatus(messageStatus: ChatMessageStatus?) {
        // A null status returns at once and leaves the message unchanged. For example, failed sets
        // the status to failed and errorMsg to "failed".
        when (messageStatus ?: return) {
            ChatMessageStatus.finished_successfully -> this.messageStatus = NuroReasoningMessageStatus.finished_successfully
            ChatMessageStatus.in_progress -> this.messageStatus = NuroReasoningMessageStatus.streaming
            else -> {
                this.messageStatus = NuroReasoningMessageStatus.failed
                this.setErrorMsg(messageStatus.value)
            }
        }
    }

    fun setStatusAndNotify(status: NuroReasoningMessageStatus, conversationManager: NuroConversationManager?) {
        this.messageStatus = status
        conversationManager?.notifyMessageUpdated(this)
    }
}
