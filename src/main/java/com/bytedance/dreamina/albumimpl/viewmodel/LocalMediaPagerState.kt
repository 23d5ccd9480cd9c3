/*
 * Holds the local media pager's state as an immutable value with a default for every field. A bare
 * constructor call starts on the ALL tab for both current and previous tab, with no media and
 * assetHasMore set to true.
 */
package com.bytedance.dreamina.albumimpl.viewmodel

import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumTabType
import com.bytedance.dreamina.albumapi.model.MediaCategory
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.albumimpl.albumpage.AlbumPageConfig
import com.bytedance.dreamina.utils.mvi.MviUiState

/**
 * The openTime default reads the clock each time the constructor runs without that argument, while
 * copy keeps the existing value.
 */
data class LocalMediaPagerState constructor(
    val albumDataSource: AlbumDataSource = AlbumDataSource.LOCAL,
    val albumPageConfig: AlbumPageConfig = AlbumPageConfig(),

    val pageState: PageState = PageState.IDLE,

    val preTab: AlbumTabType = AlbumTabType.ALL,
    val currentTab: AlbumTabType = AlbumTabType.ALL,
    val medias: List<MediaResource> = listOf(),
    val categories: List<MediaCategory> = listOf(),
    val openTime: Long = System.currentTimeMillis(),
    val uiShowTime: Long = 0L,
    val assetHasMore: Boolean = true,
) : MviUiState
