/*
 * Routes tagged messages at four levels to the module context's log config, and drops them
 * silently when no config is available.
 */
package com.mimenix.lynx.kit.ability

import com.mimenix.lynx.kit.YxLynxContext
import com.mimenix.lynx.kit.YxLynxModule

object HLog {

    // Resolved lazily; stays null when the module context cannot provide a log config
    private val logger: YxLynxContext.ILogConfig? by lazy {
        // Because lazy caches its first result, a failure here makes every later log call a no-op.
        try {
            YxLynxModule.ctx.logConfig
        } catch (e: Throwable) {
            null
        }
    }

    fun debug(tag: String, text: String) {
        logger?.d(tag, text)
    }

    fun info(tag: String, text: String) {
        logger?.i(tag, text)
    }

    fun warn(tag: String, text: String) {
        logger?.w(tag, text)
    }

    fun error(
        tag: String,
        text: String,
        throwable: Throwable? = null
    ) {
        // The throwable defaults to null, so an error can be logged without an exception.
        logger?.e(tag, text, throwable)
    }
}
