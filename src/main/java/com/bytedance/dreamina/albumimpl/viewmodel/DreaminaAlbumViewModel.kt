/*
 * Holds the album screen's state: the config, the current and previous page type, the selection,
 * categories per page type and layout flags. Most intents only copy a value into the state. Init
 * also picks the first page and the pre-selected items and may load the recently used medias.
 * UpdateMediaSelect applies the selection rules and can commit. Page fragments reach this same
 * instance through their parent fragment.
 */
package com.bytedance.dreamina.albumimpl.viewmodel

import androidx.lifecycle.viewModelScope
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumimpl.repository.AlbumMediaRepository
import com.bytedance.dreamina.albumimpl.repository.AssetMediaProvider
import com.bytedance.dreamina.albumimpl.repository.LocalMediaProvider
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import kotlinx.coroutines.launch

/** The album's selection, pages and categories, shared by its page fragments. */
internal class DreaminaAlbumViewModel : BaseMviViewModel<DreaminaAlbumState, DreaminaAlbumIntent, DreaminaAlbumEvent>() {

    private val repository = AlbumMediaRepository(LocalMediaProvider(), AssetMediaProvider())

    override fun createInitialState() = DreaminaAlbumState()

    override fun handleIntent(uiIntent: DreaminaAlbumIntent) {
        when (uiIntent) {
            is DreaminaAlbumIntent.Init -> init(uiIntent)
            is DreaminaAlbumIntent.SetCurrentPageType -> setState { copy(prePageType = currentPageType, currentPageType = uiIntent.pageType) }
            is DreaminaAlbumIntent.UpdateMediaSelect -> updateSelect(uiIntent)
            is DreaminaAlbumIntent.SetCategoryVisible -> setState { copy(categoryVisible = uiIntent.visible) }
            is DreaminaAlbumIntent.UpdateCategories -> setState { copy(categories = categories + (uiIntent.type to uiIntent.categories)) }
            is DreaminaAlbumIntent.SetCategory -> setState { copy(curCategory = curCategory + (uiIntent.type to uiIntent.category)) }
            is DreaminaAlbumIntent.SetBottomContainerState -> setState { copy(bottomContainerState = uiIntent.visible to uiIntent.height) }
            is DreaminaAlbumIntent.SetLatestUsedVisible -> setState { copy(latestUsedVisible = uiIntent.visible) }
            is DreaminaAlbumIntent.CanSliding -> setState { copy(canSliding = uiIntent.canSliding) }
            is DreaminaAlbumIntent.UpdateRecycleViewY -> setState { copy(recyclerViewY = uiIntent.y) }
            is DreaminaAlbumIntent.RemoveSelectedMedia -> setState { copy(selectedMedia = selectedMedia - uiIntent.media) }
            is DreaminaAlbumIntent.UpdateMediaSelectList -> setState { copy(selectedMedia = uiIntent.mediaList) }
        }
    }

    private fun init(intent: DreaminaAlbumIntent.Init) {
        val config = intent.albumConfig
        // defaultSelectIndex picks the enabled source whose page opens first; an index out of
        // range falls back to LOCAL.
        val pageType = config.enableDataSourceConfigs.elementAtOrNull(config.defaultSelectIndex)?.sourceType ?: AlbumDataSource.LOCAL
        setState { copy(albumConfig = config, currentPageType = pageType, prePageType = pageType, selectedMedia = config.preSelectedItems.toList()) }
        if (!config.showLatestUsedMedia) return
        // Loaded after the state is set, so the album shows without waiting; a failure is only
        // logged and leaves latestUsedMedia as it was.
        viewModelScope.launch {
            runCatching {
                repository.getLatestUsedMedia(
                    config.enableDataSourceConfigs.map { it.albumMediaType }.toSet(),
                    config.enableDataSourceConfigs.map { it.sourceType }.toSet()
                )
            }.onSuccess { setState { copy(latestUsedMedia = it) } }
                .onFailure { BLog.error("DreaminaAlbumViewModel", "latest used: $it") }
        }
    }

    /** single replaces the selection; otherwise a tap toggles, up to its source's maxSelection. */
    private fun updateSelect(intent: DreaminaAlbumIntent.UpdateMediaSelect) {
        val media = intent.media
        val state = currentState()
        // The tapped media's source config gives the limit, or 1 when its source has none; the
        // whole selection counts against it.
        val max = state.albumConfig.enableDataSourceConfigs.find { it.sourceType == media.source }?.maxSelection ?: 1
        val selected = when {
            intent.single -> listOf(media)
            // With a limit of 3 and a, b, c selected, tapping b leaves a and c, and tapping d
            // changes nothing.
            media in state.selectedMedia -> state.selectedMedia - media
            state.selectedMedia.size < max -> state.selectedMedia + media
            else -> state.selectedMedia
        }
        setState { copy(selectedMedia = selected) }
        // The event follows the update because the fragment's handler reads the selection from
        // currentState().
        if (intent.commit) sendEvent(DreaminaAlbumEvent.CommitMedias)
    }
}
