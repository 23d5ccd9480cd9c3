package com.bytedance.nurosdk

enum class ChatMessageStatus(val value: String) {
    in_progress("in_progress"),
    finished_successfully("finished_successfully"),
    failed("failed"),
}

enum class ChatMessageError(val value: String) {
    send_failed("send_failed"),
}

enum class ChatToolType(val value: String) {
    client_function("client_function"),
    server_function("server_function"),
}

enum class ChatToolCallType(val value: String) {
    client_function("client_function"),
    server_function("server_function"),
}

/** Why chat messages are converted: a message arriving now, or one of an earlier history. */
enum class ConvertType(val value: String) {
    new_message("new_message"),
    history("history"),
}
