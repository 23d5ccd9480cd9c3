/*
 * Formats a code and message as code/msg, so 404 and "gone" give "404/gone".
 */
package com.bytedance.dreamina.feedbackapi

fun joinWithSlash(code: Int, msg: String): String {
    return "$code/$msg"
}
