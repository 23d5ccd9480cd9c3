/*
 * A serializable holder for a gift's cycle length, its cycle unit and an optional list of gift
 * card entries, with each property mapped to a snake_case JSON key. Before running their own
 * logic, equals, hashCode and toString each read the shared static patchRedirect. When it is set
 * and PatchProxy marks the call as supported, the proxy's result is returned instead. Otherwise
 * these methods work over all three properties in declaration order.
 */
package com.lemon.clipmonetize.biz.product_service

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class GiftInfo(
  @SerialName(value = "gift_cycle")
  public val giftCycle: Int,
  @SerialName(value = "gift_cycle_unit")
  public val giftCycleUnit: String,
  @SerialName(value = "gift_card_info_list")
  public val giftCardInfoList: List<GiftCardInfo>? = null,
) {
  public companion object {
    /**
     * This is a static field shared by every instance, and while it stays null all the proxy
     * branches below are skipped.
     */
    @JvmField
    public var patchRedirect: ChangeQuickRedirect? = null

    init {
      val patchRedirect = GiftInfo.patchRedirect
      if (patchRedirect != null) {
                    PatchProxy.proxy(
                      emptyArray<Any>(),
                        this, patchRedirect, false, 3123
        )
      }
    }
  }

  override public fun equals(other: Any?): Boolean {
    val patchRedirect = GiftInfo.patchRedirect
    if (patchRedirect != null) {
      val result = PatchProxy.proxy(
        arrayOf<Any?>(other),
                this, patchRedirect, false, 3127
      )
      // The proxy result is cast straight to the method's return type, so a handler must return a
      // Boolean here.
      if (result!!.isSupported) {
        return result.result as Boolean
            }
    }
    if (this === other) {
      return true
    }
    if (other !is GiftInfo) {
      return false
        }
    if (this.giftCycle != other.giftCycle) {
      return false
        }
    if (this.giftCycleUnit != other.giftCycleUnit) {
      return false
        }
    // Lists are compared element by element, and a null list equals only another null list.
    if (this.giftCardInfoList != other.giftCardInfoList) {
      return false
        }
    return true
    }

  override public fun hashCode(): Int {
    val patchRedirect = GiftInfo.patchRedirect
    if (patchRedirect != null) {
      val result = PatchProxy.proxy(
        emptyArray<Any>(),
                this, patchRedirect, false, 3126
      )
      if (result!!.isSupported) {
        return result.result as Int
            }
    }
    // For example, with giftCycle 2, unit "a" (hash 97) and a null list, the hash is
    // (2*31+97)*31+0 = 4929.
    return (((this.giftCycle * 31 + this.giftCycleUnit.hashCode()) * 31) +
      (this.giftCardInfoList?.hashCode() ?: 0))
    }

  override public fun toString(): String {
    val patchRedirect = GiftInfo.patchRedirect
    if (patchRedirect != null) {
      val result = PatchProxy.proxy(
        emptyArray<Any>(),
                this, patchRedirect, false, 3130
      )
      if (result!!.isSupported) {
        return result.result as String
            }
    }
    return "GiftInfo(giftCycle=${this.giftCycle}, giftCycleUnit=${this.giftCycleUnit}, giftCardInfoList=${this.giftCardInfoList})"
    }
}
