/*
 * Holds an assistant reply's text, files and status, and decides when that status counts as final.
 * applyChatStatus maps a server ChatMessageStatus onto the assistant status and records an error
 * for unknown outcomes. setStatusAndNotify sets a status directly and passes the message to the
 * manager's notifyMessageUpdated.
 */
package com.bytedance.nurosdk

open class NuroAssistantMessage(
    id: String,
    text: String? = null,
    files: ArrayList<NuroFile>? = null,
    messageStatus: NuroAssistantMessageStatus = NuroAssistantMessageStatus.none
) : NuroMessage(id, "assistant") {

    var text: String? = null

    var files: ArrayList<NuroFile>? = null

    /**
     * This is always assigned in init from the constructor argument, so it is set before any
     * method can read it.
     */
    lateinit var messageStatus: NuroAssistantMessageStatus

    init {
        this.text = text
        this.files = files
        this.messageStatus = messageStatus
    }

    /**
     * 浅拷贝
     */
    override fun copy(): NuroMessage {
        val message = NuroAssistantMessage(
            id = messageId(),
            text = this.text,
            files = this.files,
            messageStatus = this.messageStatus
        )
        // The files list itself is shared with the copy, so adding a file through one message
        // shows in both.
        copyBaseFieldsTo(message)
        return message
    }

    /**
     * NAME: 消息是否已终结
     * PARAM:
     * -
     */
    override fun isFinished(): Boolean {
        // Any other status, such as none or streaming, counts as unfinished.
        return (
            messageStatus.value == NuroAssistantMessageStatus.finished_successfully.value ||
                messageStatus.value == NuroAssistantMessageStatus.failed.value ||
                messageStatus.value == NuroAssistantMessageStatus.cancelled.value
            )
    }

    /**
     * NAME: 变更状态
     * PARAM:
     * - messageStatus (ChatMessageStatus) : Chat消息状态
     */
    fun applyChatStatus(messageStatus: ChatMessageStatus?) {
        // A null status returns without change, so the message keeps its current status, which is
        // none by default.
        when (messageStatus ?: return) {
            ChatMessageStatus.finished_successfully -> {
                this.messageStatus = NuroAssistantMessageStatus.finished_successfully
            }
            ChatMessageStatus.in_progress -> {
                this.messageStatus = NuroAssistantMessageStatus.streaming
            }
            else -> {
                // Every status other than the two above is treated as failure, and its raw value
                // is stored as the error message.
                this.messageStatus = NuroAssistantMessageStatus.failed
                this.setErrorMsg(messageStatus.value)
            }
        }
    }

    /**
     * NAME: 变更状态
     * PARAM:
     * - status (NuroAssistantMessageStatus) : Nuro消息状态
     * - conversationManager (NuroConversationManager?) : 会话管理器
     */
    fun setStatusAndNotify(status: NuroAssistantMessageStatus, conversationManager: NuroConversationManager?) {
        this.messageStatus = status
        // Without a manager the status still changes, but no one is notified.
        if (conversationManager != null) {
            conversationManager.notifyMessageUpdated(this)
        }
    }
}
