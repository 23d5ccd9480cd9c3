package com.bytedance.dreamina.utils.context

/** The device's class as the pages read it. */
enum class DeviceLevel(val value: Int) {
    UNKNOWN(0),
    LOW(1),
    MIDDLE(2),
    HIGH(3),
}

/** The level of a raw device level (1 to 3); anything else is UNKNOWN. */
fun deviceLevelOf(rawLevel: Int): DeviceLevel = DeviceLevel.entries.firstOrNull { it.value == rawLevel } ?: DeviceLevel.UNKNOWN
