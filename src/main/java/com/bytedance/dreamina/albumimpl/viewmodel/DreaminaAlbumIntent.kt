/*
 * Intents the album view model receives from its UI, each carrying the values for one change:
 * setup config, current page, media selection, categories per data source, bottom container and
 * panel visibility, and scroll state.
 */
package com.bytedance.dreamina.albumimpl.viewmodel

import com.bytedance.dreamina.albumapi.model.AlbumConfig
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.MediaCategory
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.utils.mvi.MviUiIntent

sealed class DreaminaAlbumIntent : MviUiIntent {

    data class Init(val albumConfig: AlbumConfig): DreaminaAlbumIntent()
    data class SetCurrentPageType(val pageType: AlbumDataSource): DreaminaAlbumIntent()

    /**
     * Both flags default to false, so callers may pass only the media.
     */
    data class UpdateMediaSelect(val media: MediaResource, val commit: Boolean = false, val single: Boolean = false): DreaminaAlbumIntent()

    data class SetCategoryVisible(val visible: Boolean): DreaminaAlbumIntent()
    /**
     * Categories are keyed by data source, so each page keeps its own list.
     */
    data class UpdateCategories(val type: AlbumDataSource, val categories: List<MediaCategory>): DreaminaAlbumIntent()
    data class SetCategory(val type: AlbumDataSource, val category: MediaCategory): DreaminaAlbumIntent()

    data class SetBottomContainerState(val visible: Boolean, val height: Int): DreaminaAlbumIntent()
    data class SetLatestUsedVisible(val visible: Boolean): DreaminaAlbumIntent()

    data class CanSliding(val canSliding: Boolean): DreaminaAlbumIntent()
    data class UpdateRecycleViewY(val y: Pair<Int, Int>): DreaminaAlbumIntent()

    data class RemoveSelectedMedia(val media: MediaResource): DreaminaAlbumIntent()
    data class UpdateMediaSelectList(val mediaList: List<MediaResource>): DreaminaAlbumIntent()
}
