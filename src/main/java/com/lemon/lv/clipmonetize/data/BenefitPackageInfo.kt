/*
 * Holds a package id and batch id, each decoding to an empty string when absent.
 */
package com.lemon.lv.clipmonetize.data

import kotlinx.serialization.Serializable

@Serializable
data class BenefitPackageInfo(
    val pkg_id: String = "",
    val batch_id: String = ""
)
