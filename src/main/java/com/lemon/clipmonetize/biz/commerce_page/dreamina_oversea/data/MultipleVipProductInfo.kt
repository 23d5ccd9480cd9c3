/*
 * Groups optional product SKU lists for the three VIP tiers, hands back a tier's whole list on
 * request and reports whether any standard SKU exists; equality, hash and text form come from all
 * three lists.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data

import com.lemon.clipmonetize.biz.product_service.ProductInfo

class MultipleVipProductInfo(
  var standardSku: List<ProductInfo>? = null,
  var artisanSku: List<ProductInfo>? = null,
  var maestroSku: List<ProductInfo>? = null
) {
  /**
   * A null list and an empty list both count as having no standard SKU.
   */
  fun hasStandardSku(): Boolean {
    return standardSku?.isNotEmpty() ?: false
  }
  /**
   * Unlike the benefit lookup, this returns the tier's full list as stored, possibly null or
   * empty, leaving the choice of SKU to the caller.
   */
  fun getSkusByLevel(vipLevel: VipLevel): List<ProductInfo>? {
    return when (vipLevel) {
      VipLevel.STANDARD -> {
        standardSku
      }
      VipLevel.ARTISAN -> {
        artisanSku
      }
      VipLevel.MAESTRO -> {
        maestroSku
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MultipleVipProductInfo) return false
    if (standardSku != other.standardSku) return false
    if (artisanSku != other.artisanSku) return false
    if (maestroSku != other.maestroSku) return false
    return true
  }

  override fun hashCode(): Int {
    // Folds the three list hashes as (h1*31+h2)*31+h3, with a null list giving 0; for example, all
    // three null yields 0.
    var result = standardSku.hashCode()
    result = 31 * result + artisanSku.hashCode()
    result = 31 * result + maestroSku.hashCode()
    return result
  }

  override fun toString(): String {
    return "MultipleVipProductInfo(standardSku=$standardSku, artisanSku=$artisanSku, maestroSku=$maestroSku)"
  }
}
