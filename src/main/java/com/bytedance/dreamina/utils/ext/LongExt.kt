package com.bytedance.dreamina.utils.ext

/** This value as an Int, held to Int's range instead of wrapping around. */
fun Long.toIntSafely(): Int = coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()

/** Free uses counted down to none. */
fun Long.isUsesRunOut(): Boolean = this <= 0L
