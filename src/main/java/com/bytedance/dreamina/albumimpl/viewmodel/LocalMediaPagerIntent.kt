/*
 * Lists the intents the local media pager accepts. The three intents are nested in this sealed
 * class, so a when over them can cover every case without an else branch.
 */
package com.bytedance.dreamina.albumimpl.viewmodel

import android.content.Context
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumimpl.albumpage.AlbumPageConfig
import com.bytedance.dreamina.utils.mvi.MviUiIntent

sealed class LocalMediaPagerIntent : MviUiIntent {
    data class Init(
        val context: Context,
        val albumPageConfig: AlbumPageConfig,
        val albumDataSource: AlbumDataSource,
        val openTime: Long,
    ) : LocalMediaPagerIntent()

    data class SetCurrentTab(val tabType: AlbumTabType) : LocalMediaPagerIntent()

    data class UpdateUiShowTime(val uiShowTime: Long) : LocalMediaPagerIntent()
}
