/*
 * Pairs one setting's info with its display rank and its exposed, favorited and configured flags.
 */
package com.bytedance.dreamina.settingsmock

import com.bytedance.news.common.settings.SettingItemInfo

data class ShowSettingItem(
    val settingsInfo: SettingItemInfo,
    val rank: Int,
    val exposed: Boolean,
    val favorited: Boolean,
    val configured: Boolean
)
