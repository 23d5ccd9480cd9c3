package com.bytedance.android.latch.internal.model

/** One log line of a latch process; level 3 is an error. */
class LatchLogModel(val message: String, val level: Int = 1) {
    override fun toString(): String = message
}
