/*
 * Holds an introductory price, period and cycle unit decoded from JSON keys with
 * kotlinx.serialization, and compares instances by those three values rather than by identity.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a JSON object missing any of these keys still decodes, giving 0 or
 * an empty string.
 */
@Serializable
class SecondPromoteInfo(
	@SerialName("intro_price") val introPrice: Int = 0,
	@SerialName("intro_period") val introPeriod: Int = 0,
	@SerialName("intro_cycle_unit") val introCycleUnit: String = ""
) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SecondPromoteInfo) return false
		val info: SecondPromoteInfo = other
		if (introPrice != info.introPrice) return false
		if (introPeriod != info.introPeriod) return false
		if (introCycleUnit != info.introCycleUnit) return false
		return true
	}

	override fun hashCode(): Int {
		var result: Int = introPrice
		result = 31 * result + introPeriod
		result = 31 * result + introCycleUnit.hashCode()
		return result
	}

	override fun toString(): String {
		return "SecondPromoteInfo(introPrice=$introPrice, introPeriod=$introPeriod, introCycleUnit=$introCycleUnit)"
	}
}
