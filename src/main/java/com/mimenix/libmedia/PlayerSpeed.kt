/*
 * Wraps a playback rate multiplier; as a data class, it compares by value.
 */
package com.mimenix.libmedia

data class PlayerSpeed(
    val value: Float,
) {
    /**
     * Six presets from half to double speed; other rates can still be built directly.
     */
    companion object {
        val SPEED_0_5 = PlayerSpeed(0.5f)
        val SPEED_0_75 = PlayerSpeed(0.75f)
        val SPEED_1_0 = PlayerSpeed(1.0f)
        val SPEED_1_25 = PlayerSpeed(1.25f)
        val SPEED_1_5 = PlayerSpeed(1.5f)
        val SPEED_2_0 = PlayerSpeed(2.0f)
    }
}
