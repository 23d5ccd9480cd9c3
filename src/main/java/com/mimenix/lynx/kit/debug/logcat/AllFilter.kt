/*
 * Singleton filter tagged "all" that accepts every logcat event.
 */
package com.mimenix.lynx.kit.debug.logcat

object AllFilter : EventFilter() {

    override val tag: String
        get() = "all"

    override fun matches(event: LogcatEvent): Boolean {
        return true;

    }
}
