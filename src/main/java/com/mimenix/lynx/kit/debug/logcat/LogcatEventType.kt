package com.mimenix.lynx.kit.debug.logcat

/**
 * The kinds of events the Lynx log viewer keeps, one list each. A [global] kind belongs to no page
 * and is kept once for all of them.
 */
enum class LogcatEventType(val global: Boolean = false) {
    CLIENT,
    JSB,
    NETWORK,
    MESSAGE,
    GECKO(true),
}
