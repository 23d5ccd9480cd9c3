package com.lemon.clipmonetize.compliancemp.ui.datetime

class TimeZone(val id: String, val offset: Int) {
    companion object {
        /**
         * Builds a new zero-offset instance on each call.
         */
        fun utc(): TimeZone = TimeZone(id = "UTC", offset = 0)

        /** The device's zone; offset is in seconds east of UTC at this moment. */
        fun currentSystemDefault(): TimeZone {
            val zone = java.util.TimeZone.getDefault()
            return TimeZone(zone.id, zone.getOffset(System.currentTimeMillis()) / 1000)
        }
    }
}
