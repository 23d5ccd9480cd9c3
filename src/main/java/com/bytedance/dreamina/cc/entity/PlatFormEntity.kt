/*
 * Describes one platform entry for display; its defaults give an unbound TikTok entry.
 */
package com.bytedance.dreamina.cc.entity

data class PlatFormEntity(
    val platform: Platform = Platform.TIKTOK,
    val displayName: String = "Tiktok",
    val displayIcon: Int = 0,
    val isBound: Boolean = false,
    val nickName:String = "",
    val avatar:String = ""
)
