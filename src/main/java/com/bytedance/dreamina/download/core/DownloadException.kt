/*
 * Exception carrying an integer code; toString prints both the code and the message.
 */
package com.bytedance.dreamina.download.core

class DownloadException(val code: Int, message: String? = null) :
    Exception(message) {

    companion object {}

    override fun toString(): String = buildString {
        append("DownloadException(code=$code, message=$message)")
    }
}
