/*
 * Groups optional benefit-config lists for the standard, artisan and maestro VIP tiers and
 * resolves one config per tier; equality, hash and text form are all built from the three lists
 * together.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data

class MultipleBenefitItemOfVip(
  var standardBenefit: List<VipBenefitConfig>? = null,
  var artisanBenefit: List<VipBenefitConfig>? = null,
  var maestroBenefit: List<VipBenefitConfig>? = null
) {
  /**
   * Yields only the first entry of the matching tier's list, so any later entries are ignored; a
   * null or empty list gives null.
   */
  fun getBenefitByLevel(vipLevel: VipLevel): VipBenefitConfig? {
    return when (vipLevel) {
      VipLevel.STANDARD -> {
        standardBenefit?.getOrNull(0)
      }
      VipLevel.ARTISAN -> {
        artisanBenefit?.getOrNull(0)
      }
      VipLevel.MAESTRO -> {
        maestroBenefit?.getOrNull(0)
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MultipleBenefitItemOfVip) return false
    // List equality compares elements in order, so the same configs in a different order make the
    // objects unequal.
    if (standardBenefit != other.standardBenefit) return false
    if (artisanBenefit != other.artisanBenefit) return false
    if (maestroBenefit != other.maestroBenefit) return false
    return true
  }

  override fun hashCode(): Int {
    // A null list hashes as 0 while an empty list hashes as 1, matching equals, which also tells
    // null and empty apart.
    var result = standardBenefit.hashCode()
    result = 31 * result + artisanBenefit.hashCode()
    result = 31 * result + maestroBenefit.hashCode()
    return result
  }

  override fun toString(): String {
    return "MultipleBenefitItemOfVip(standardBenefit=$standardBenefit, artisanBenefit=$artisanBenefit, maestroBenefit=$maestroBenefit)"
  }
}
