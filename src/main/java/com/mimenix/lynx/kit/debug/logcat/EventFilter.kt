/*
 * Base for the logcat filters that narrows the generic IFilter check down to LogcatEvent items.
 */
package com.mimenix.lynx.kit.debug.logcat

import com.mimenix.lynx.kit.debug.widget.IFilter

sealed abstract class EventFilter : IFilter {

    final override fun matches(item: Any): Boolean {
        if (item !is LogcatEvent) {
            return false
        }
        // After the smart cast this resolves to the abstract LogcatEvent overload rather than
        // recursing, so subclasses only ever see events.
        return matches(item)
    }

    abstract fun matches(event: LogcatEvent): Boolean

}
