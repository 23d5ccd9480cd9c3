/*
 * Filter that keeps only the logcat events whose summary equals its key, and uses that key as its
 * tag.
 */
package com.mimenix.lynx.kit.debug.logcat

class CommonFilter(val key: String) : EventFilter() {

    override val tag: String = key

    override fun matches(event: LogcatEvent): Boolean {
        // Exact, case-sensitive match of the event summary against the key.
        return event.summary == key;

    }

    /**
     * Equality and hash depend only on the key, so two filters built from the same string are
     * interchangeable in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is CommonFilter) return false;
        if (this.key != other.key) return false;
        return true;

    }

    override fun hashCode(): Int {
        return this.key.hashCode();

    }

    override fun toString(): String {
        return "CommonFilter(key=" + this.key + ")";

    }

}
