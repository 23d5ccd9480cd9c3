package com.bytedance.dreamina.generateapi.model

/**
 * Server task statuses that the client tells apart, by their status code. No file gives the code of
 * PreTnsCheckNotPass, so it holds -2, which no server status takes, until the code is known.
 */
enum class GenTaskStatus(val status: Int) {
    PreTnsCheckNotPass(-2),
}
