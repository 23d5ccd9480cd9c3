package com.bytedance.nurosdk

/**
 * A message as the Nuro conversation shows it. One ChatMessage may become several of these
 * (reasoning, text, tool calls), told apart by their ids and message index.
 */
abstract class NuroMessage(private val id: String, private val type: String) {
    private var conversationManager: NuroConversationManager? = null
    private var createTime: Long = 0L
    private var chatMessageId: String = ""
    private var messageIndex: Int = 0
    private var metadata: ChatMessageMetadata? = null
    private var errorMsg: String? = null

    fun messageId(): String = id

    fun messageType(): String = type

    fun errorMsg(): String? = errorMsg

    fun setErrorMsg(errorMsg: String?) {
        this.errorMsg = errorMsg
    }

    fun setConversationManager(conversationManager: NuroConversationManager?) {
        this.conversationManager = conversationManager
    }

    fun setCreateTime(createTime: Long) {
        this.createTime = createTime
    }

    fun setChatMessageId(chatMessageId: String) {
        this.chatMessageId = chatMessageId
    }

    fun setMessageIndex(messageIndex: Int) {
        this.messageIndex = messageIndex
    }

    fun setMetadata(metadata: ChatMessageMetadata?) {
        this.metadata = metadata
    }

    fun metadata(): ChatMessageMetadata? = metadata

    abstract fun copy(): NuroMessage

    abstract fun isFinished(): Boolean

    protected fun copyBaseFieldsTo(message: NuroMessage) {
        message.conversationManager = conversationManager
        message.createTime = createTime
        message.chatMessageId = chatMessageId
        message.messageIndex = messageIndex
        message.metadata = metadata
        message.errorMsg = errorMsg
    }
}

enum class NuroAssistantMessageStatus(val value: String) {
    none("none"),
    streaming("streaming"),
    finished_successfully("finished_successfully"),
    failed("failed"),
    cancelled("cancelled"),
}

enum class NuroReasoningMessageStatus(val value: String) {
    none("none"),
    streaming("streaming"),
    finished_successfully("finished_successfully"),
    failed("failed"),
    cancelled("cancelled"),
}

enum class NuroUserMessageStatus(val value: String) {
    none("none"),
    finished_successfully("finished_successfully"),
    failed("failed"),
    cancelled("cancelled"),
}

enum class NuroToolCallMessageStatus(val value: String) {
    invoking("invoking"),
    finished_successfully("finished_successfully"),
    skipped("skipped"),
}

enum class NuroFileType(val value: String) {
    image("image"),
}

/** A file that a message carries: its type, its address and, where it was picked here, its local path. */
open class NuroFile(val type: NuroFileType, val url: String?, val localPath: String?) {
    private var uri: String? = null

    fun setUri(uri: String?) {
        this.uri = uri
    }

    fun uri(): String? = uri
}

/** Switches of the Nuro conversation. */
object NuroSetting {
    /** Whether tool calls that run on the server are shown as messages; off unless turned on. */
    var serverFunctionEnabled = false

    fun isServerFunctionEnabled(): Boolean = serverFunctionEnabled
}
