package com.bytedance.nurosdk

/** The messages of one conversation, in the order they came. */
open class NuroConversation {
    private val messages = ArrayList<NuroMessage>()

    fun messages(): List<NuroMessage> = messages

    fun findToolCallMessage(toolCallId: String): NuroToolCallMessage? =
        messages.firstOrNull { it is NuroToolCallMessage && it.toolCallId == toolCallId } as? NuroToolCallMessage

    /** Puts the message in place of the one with its id, or at the end when it is new. */
    internal fun updateMessage(message: NuroMessage) {
        val index = messages.indexOfFirst { it.messageId() == message.messageId() }
        if (index >= 0) messages[index] = message else messages.add(message)
    }
}

/** Holds a conversation and takes each message that changed into it, as it is notified. */
open class NuroConversationManager {
    private val conversation = NuroConversation()

    fun conversation(): NuroConversation = conversation

    fun notifyMessageUpdated(message: NuroMessage) {
        conversation.updateMessage(message)
    }
}
