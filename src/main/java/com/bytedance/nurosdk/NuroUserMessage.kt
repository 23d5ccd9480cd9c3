/*
 * Holds the user's text, files and status. setStatusAndNotify changes the status and hands the
 * message to the manager, which replaces the conversation's entry that has its id.
 */
package com.bytedance.nurosdk

open class NuroUserMessage(
    id: String,
    text: String? = null,
    files: ArrayList<NuroFile>? = null,
    messageStatus: NuroUserMessageStatus = NuroUserMessageStatus.none
) : NuroMessage(id, "user") {

    var text: String? = text

    var files: ArrayList<NuroFile>? = files

    var messageStatus: NuroUserMessageStatus = messageStatus

    override fun copy(): NuroMessage {
        // The copy gets the same files list object, so a change to that list shows in both
        // messages.
        val message = NuroUserMessage(messageId(), text, files, messageStatus)
        copyBaseFieldsTo(message)
        return message
    }

    override fun isFinished(): Boolean {
        return messageStatus == NuroUserMessageStatus.finished_successfully ||
            messageStatus == NuroUserMessageStatus.failed ||
            messageStatus == NuroUserMessageStatus.cancelled
    }

    fun setStatusAndNotify(status: NuroUserMessageStatus, conversationManager: NuroConversationManager?) {
        this.messageStatus = status
        conversationManager?.notifyMessageUpdated(this)
    }
}
