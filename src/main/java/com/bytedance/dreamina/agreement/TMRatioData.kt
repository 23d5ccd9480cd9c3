package com.bytedance.dreamina.agreement

/**
 * A draft image ratio (a) and its width to height value (b).
 */
class TMRatioData(private val ratioType: DAImageRatioType, private val ratio: Double) {
    fun a(): DAImageRatioType = ratioType

    fun b(): Double = ratio
}
