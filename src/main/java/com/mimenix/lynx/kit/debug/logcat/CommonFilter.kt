package com.mimenix.lynx.kit.debug.logcat

class CommonFilter(val key: String) : EventFilter() {

    override val tag: String = key

    override fun matches(event: LogcatEvent): Boolean {
        // Exact, case-sensitive match of the event summary against the key.
        var result = event.summary == key;
        return result;

    }

    /**
     * Equality and hash use only key, so two filters with the same key are interchangeable in sets
     * and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is CommonFilter) return false;
        var filter = other;
        if (this.key != filter.key) return false;
        var result = true;
        return result;

    }

    override fun hashCode(): Int {
        var result = this.key.hashCode();
        return result;

    }

    override fun toString(): String {
        var result = "CommonFilter(key=" + this.key + ")";
        return result;

    }

}
