/*
 * Holds the album screen's UI state as one immutable snapshot. Every field has a default, so a
 * bare constructor call gives the starting state. Category choice and category lists are keyed by
 * data source, so each source keeps its own. Since all fields are vals, a changed state needs a
 * new instance, for example through copy.
 */
package com.bytedance.dreamina.albumimpl.viewmodel

import com.bytedance.dreamina.albumapi.model.AlbumConfig
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.MediaCategory
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.utils.mvi.MviUiState

internal data class DreaminaAlbumState(
    val prePageType: AlbumDataSource = AlbumDataSource.LOCAL,
    val currentPageType: AlbumDataSource = AlbumDataSource.LOCAL,
    val albumConfig: AlbumConfig = AlbumConfig(),

    val pageState: PageState = PageState.IDLE,

    // 处理类目展示
    val categoryVisible: Boolean = false,
    val curCategory: Map<AlbumDataSource, MediaCategory> = mapOf(),
    val categories: Map<AlbumDataSource, List<MediaCategory>> = mapOf(),

    val selectedMedia: List<MediaResource> = listOf(),

    // app生命周期内用户使用过的媒体
    val latestUsedMedia: List<MediaResource> = listOf(),

    val bottomContainerState: Pair<Boolean, Int>? = null,

    val latestUsedVisible: Boolean = true,
    val canSliding: Boolean = true,
    val recyclerViewY: Pair<Int, Int>? = null

) : MviUiState {
    /**
     * Returns the same value as the categoryVisible property.
     */
    fun isCategoryVisible() = categoryVisible
}
