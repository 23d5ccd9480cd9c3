/*
 * Describes one tab of product identifiers decoded from JSON with kotlinx.serialization, with a
 * default flag and optional name, level, price tip and extra text, and gives it value-based
 * equality and hashing.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * productIds and asDefault have no defaults, so decoding fails when either key is absent, while
 * the other four fall back to null.
 */
@Serializable
class TabInfo(
	@SerialName("product_ids") val productIds: List<String>,
	@SerialName("as_default") val asDefault: Boolean,
	@SerialName("tab_name") val tabName: String? = null,
	@SerialName("level") val level: String? = null,
	@SerialName("start_from_price_tips") val startFromPriceTips: String? = null,
	@SerialName("extra") val extra: String? = null
) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TabInfo) return false
		val info: TabInfo = other
		if (productIds != info.productIds) return false
		if (asDefault != info.asDefault) return false
		if (tabName != info.tabName) return false
		if (level != info.level) return false
		if (startFromPriceTips != info.startFromPriceTips) return false
		if (extra != info.extra) return false
		return true
	}

	override fun hashCode(): Int {
		var result: Int = productIds.hashCode()
		result = 31 * result + asDefault.hashCode()
		// A null field adds 0, so two instances that are equal with nulls still hash alike.
		result = 31 * result + (tabName?.hashCode() ?: 0)
		result = 31 * result + (level?.hashCode() ?: 0)
		result = 31 * result + (startFromPriceTips?.hashCode() ?: 0)
		result = 31 * result + (extra?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "TabInfo(productIds=$productIds, asDefault=$asDefault, tabName=$tabName, level=$level, startFromPriceTips=$startFromPriceTips, extra=$extra)"
	}
}
