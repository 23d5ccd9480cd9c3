package com.lemon.clipmonetize.compliancemp.ui.datetime

class TimeZone(val id: String, val offset: Int) {
    companion object {
        /**
         * Builds a new zero-offset instance on each call.
         */
        fun utc(): TimeZone = TimeZone(id = "UTC", offset = 0)
    }
}
