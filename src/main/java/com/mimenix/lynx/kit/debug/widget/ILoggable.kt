package com.mimenix.lynx.kit.debug.widget

/** An entry of a debug log that can be exported as text. */
interface ILoggable {
    fun toLogString(): String
}
