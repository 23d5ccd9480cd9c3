package com.bytedance.dreamina.feedbackapi

/**
 * No escaping is done: joinWithSlash(3, "timeout") returns "3/timeout".
 */
fun joinWithSlash(i: Int, msg: String): String {
    return "$i/$msg"
}
