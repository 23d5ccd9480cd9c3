package com.lm.components.bridge.depends

/** The log that the app hands to the bridge component. */
interface ILog {
    fun d(tag: String, msg: String)
    fun e(tag: String, msg: String)
}
