package com.bytedance.dreamina.cc.entity

import kotlinx.serialization.Serializable

/**违规或版权限制类型
 */
@Serializable
data class IllegalCopyrightLimitType(
    val music: List<String> = listOf("normal", "paid"),
    val font: List<String> = listOf("normal", "paid")
)
