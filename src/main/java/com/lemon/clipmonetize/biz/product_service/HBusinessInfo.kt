/*
 * A serializable pricing and display record that extends BaseBusinessInfo, decoded from snake_case
 * JSON keys. Only priceOrder is required. Every other property falls back to 0, false or an empty
 * string when its key is absent. The equals, hashCode and toString methods first offer the call to
 * PatchProxy through the shared static patchRedirect. If the proxy does not handle the call, they
 * use only the nine constructor properties, so any state held in BaseBusinessInfo plays no part in
 * equality, hashing or printing.
 */
package com.lemon.clipmonetize.biz.product_service

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A JSON object that lacks price_order cannot be decoded, because that property has no default.
 */
@Serializable
public data class HBusinessInfo(
  @SerialName(value = "price_order")
  public val priceOrder: String,
  @SerialName(value = "member_limit")
  public val memberLimit: Int = 0,
  @SerialName(value = "duration")
  public val duration: Int = 0,
  @SerialName(value = "group_type")
  public val groupType: String = "",
  @SerialName(value = "auto_subscribe_user_show")
  public val autoSubscribeUserShow: Boolean = false,
  @SerialName(value = "priority")
  public val priority: String = "",
  @SerialName(value = "avg_price_tips")
  public val avgPriceTips: String = "",
  @SerialName(value = "style_type")
  public val styleType: String = "",
  @SerialName(value = "display_info")
  public val displayInfo: String = "",
) : BaseBusinessInfo() {
  public companion object {
    /**
     * This is a single static field for the class, and setting it affects every instance's equals,
     * hashCode and toString at once.
     */
    @JvmField
    public var patchRedirect: ChangeQuickRedirect? = null

    init {
      val patchRedirect = HBusinessInfo.patchRedirect
      if (patchRedirect != null) {
                    PatchProxy.proxy(
                      emptyArray<Any>(),
                        this, patchRedirect, false, 3140
        )
      }
    }
  }

  override public fun equals(other: Any?): Boolean {
    val patchRedirect = HBusinessInfo.patchRedirect
    if (patchRedirect != null) {
      val result = PatchProxy.proxy(
        arrayOf<Any?>(other),
                this, patchRedirect, false, 3153
      )
      // The proxy's result must match the return type, because it is cast without a check.
      if (result!!.isSupported) {
        return result.result as Boolean
            }
    }
    if (this === other) {
      return true
    }
    // The is-check accepts subclasses, but a data class cannot be subclassed, so in practice it
    // matches only HBusinessInfo.
    if (other !is HBusinessInfo) {
      return false
        }
    // Strings are compared by content, so two separately decoded records with the same text are
    // equal.
    if (this.priceOrder != other.priceOrder) {
      return false
        }
    if (this.memberLimit != other.memberLimit) {
      return false
        }
    if (this.duration != other.duration) {
      return false
        }
    if (this.groupType != other.groupType) {
      return false
        }
    // A record decoded without auto_subscribe_user_show gets false, so it equals one that sends
    // false explicitly.
    if (this.autoSubscribeUserShow != other.autoSubscribeUserShow) {
      return false
        }
    if (this.priority != other.priority) {
      return false
        }
    if (this.avgPriceTips != other.avgPriceTips) {
      return false
        }
    if (this.styleType != other.styleType) {
      return false
        }
    if (this.displayInfo != other.displayInfo) {
      return false
        }
    return true
    }

  override public fun hashCode(): Int {
    val patchRedirect = HBusinessInfo.patchRedirect
    if (patchRedirect != null) {
      val result = PatchProxy.proxy(
        emptyArray<Any>(),
                this, patchRedirect, false, 3144
      )
      if (result!!.isSupported) {
        return result.result as Int
            }
    }
    // The hash folds each property in with a factor of 31, wrapping on Int overflow. For example,
    // priceOrder "a" (97), memberLimit 2 and duration 0 give ((97*31+2)*31+0) = 93279 before
    // groupType is added. The Boolean contributes 1231 for true and 1237 for false.
    return (((((((((this.priceOrder.hashCode() * 31 + this.memberLimit) * 31 + this.duration) *
      31 + this.groupType.hashCode()) * 31 + (this.autoSubscribeUserShow.hashCode())) *
      31 + this.priority.hashCode()) * 31 + this.avgPriceTips.hashCode()) * 31 +
      this.styleType.hashCode()) * 31) + this.displayInfo.hashCode())
    }

  override public fun toString(): String {
    val patchRedirect = HBusinessInfo.patchRedirect
    if (patchRedirect != null) {
      val result = PatchProxy.proxy(
        emptyArray<Any>(),
                this, patchRedirect, false, 3155
      )
      if (result!!.isSupported) {
        return result.result as String
            }
    }
    // All nine properties are printed in declaration order, including empty-string defaults.
    return "HBusinessInfo(priceOrder=${this.priceOrder}, memberLimit=${this.memberLimit}, duration=${this.duration}, groupType=${this.groupType}, autoSubscribeUserShow=${this.autoSubscribeUserShow}, priority=${this.priority}, avgPriceTips=${this.avgPriceTips}, styleType=${this.styleType}, displayInfo=${this.displayInfo})"
    }
}
