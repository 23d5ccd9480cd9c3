/*
 * Holds one tool call: its ids, function name and arguments, a result that can be set later, and a
 * status that starts as invoking. copy carries all of these and the base fields into a new object
 * with the same id. setStatusAndNotify passes this message to the manager, which replaces the
 * conversation's message with that id or appends it.
 */
package com.bytedance.nurosdk

/** A function that the model asks to run, and its result once it has one. */
open class NuroToolCallMessage(
    id: String,
    val toolCallId: String,
    val toolCallType: String,
    val toolCallFunctionName: String,
    val toolCallFunctionArguments: String,
    toolCallFunctionResult: String? = null,
    messageStatus: NuroToolCallMessageStatus = NuroToolCallMessageStatus.invoking
) : NuroMessage(id, "tool_call") {

    var toolCallResult: String? = toolCallFunctionResult
        private set

    var messageStatus: NuroToolCallMessageStatus = messageStatus

    fun setToolCallResult(result: String?) {
        toolCallResult = result
    }

    override fun copy(): NuroMessage {
        val message = NuroToolCallMessage(messageId(), toolCallId, toolCallType, toolCallFunctionName, toolCallFunctionArguments, toolCallResult, messageStatus)
        copyBaseFieldsTo(message)
        return message
    }

    /**
     * Skipped counts as finished, so invoking is the only unfinished status.
     */
    override fun isFinished(): Boolean {
        return messageStatus == NuroToolCallMessageStatus.finished_successfully ||
            messageStatus == NuroToolCallMessageStatus.skipped
    }

    fun setStatusAndNotify(status: NuroToolCallMessageStatus, conversationManager: NuroConversationManager?) {
        this.messageStatus = status
        conversationManager?.notifyMessageUpdated(this)
    }
}
