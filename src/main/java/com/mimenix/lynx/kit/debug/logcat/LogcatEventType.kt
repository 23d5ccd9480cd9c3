package com.mimenix.lynx.kit.debug.logcat

/** The kinds of events the Lynx log viewer keeps, one list each. */
enum class LogcatEventType {
    CLIENT,
    JSB,
    NETWORK,
    MESSAGE,
    GECKO,
}
