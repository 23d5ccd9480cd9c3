package com.bytedance.dreamina.agreement

import kotlin.math.abs

/**
 * Turns image ratio types into "w:h" strings and width-over-height numbers, and back.
 */
object DAImageRatioTypeUtils {
    private val sides = mapOf(
        DAImageRatioType.ImageRatioType_11 to (1 to 1),
        DAImageRatioType.ImageRatioType_43 to (4 to 3),
        DAImageRatioType.ImageRatioType_169 to (16 to 9),
        DAImageRatioType.ImageRatioType_916 to (9 to 16),
        DAImageRatioType.ImageRatioType_34 to (3 to 4),
        DAImageRatioType.ImageRatioType_32 to (3 to 2),
        DAImageRatioType.ImageRatioType_23 to (2 to 3),
        DAImageRatioType.ImageRatioType_219 to (21 to 9),
    )

    fun toRatioString(type: DAImageRatioType): String = sides.getValue(type).let { "${it.first}:${it.second}" }

    fun getRatio(type: DAImageRatioType): Double = sides.getValue(type).let { it.first.toDouble() / it.second }

    /** The type whose width over height is within 0.01 of ratio; null when none is. */
    fun fromRatio(ratio: Double): DAImageRatioType? =
        sides.entries.firstOrNull { abs(it.value.first.toDouble() / it.value.second - ratio) < 0.01 }?.key

    /** The type written as "w:h" or under its own name; null for anything else. */
    fun fromRatio(ratio: String?): DAImageRatioType? {
        ratio ?: return null
        DAImageRatioType.values().firstOrNull { it.value == ratio || toRatioString(it) == ratio }?.let { return it }
        val parts = ratio.split(":").mapNotNull { it.trim().toDoubleOrNull() }
        return if (parts.size == 2 && parts[1] > 0) fromRatio(parts[0] / parts[1]) else null
    }
}
