package com.bytedance.dreamina.agreement

/**
 * A draft image ratio (ratioType) and its width to height value (ratio).
 */
class TMRatioData(private val ratioType: DAImageRatioType, private val ratio: Double) {
    fun ratioType(): DAImageRatioType = ratioType

    fun ratio(): Double = ratio
}
