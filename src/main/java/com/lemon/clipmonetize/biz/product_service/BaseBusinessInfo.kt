/*
 * Serializable sealed base type whose single field is kept out of serialization.
 */
package com.lemon.clipmonetize.biz.product_service

import kotlinx.serialization.Transient

@kotlinx.serialization.Serializable
public sealed class BaseBusinessInfo {
    @Transient
    @Volatile
    @JvmField
    var robustFieldMap: Any? = null
}
