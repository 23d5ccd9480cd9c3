/*
 * Decodes whether payment is supported, which method names apply and whether it shows as a pop-up,
 * from snake_case JSON.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if isSupported or supportedMethods is missing; only isPopUp may be absent.
 */
@Serializable
data class PaymentMethodInfo(
    @SerialName("is_supported")
    var isSupported: Boolean,


    @SerialName("supported_methods")
    var supportedMethods: List<String>,

    // 是否是通过弹窗的方式展示
    @SerialName("is_pop_up")
    var isPopUp: Boolean? = null,

)
