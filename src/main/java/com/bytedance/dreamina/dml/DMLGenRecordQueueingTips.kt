/*
 * Tip text, plus flags for the accelerate button and the accelerating display.
 */
package com.bytedance.dreamina.dml

data class DMLGenRecordQueueingTips(
    val title: String,
    val showAccelerateButton: Boolean,
    val isAccelerating: Boolean,
)
