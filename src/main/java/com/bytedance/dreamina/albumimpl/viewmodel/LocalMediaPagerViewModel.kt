/*
 * Loads the media of one album page and keeps its tab, its list and its loading state. Init stores
 * the page config and starts loading. A local page shows the preloaded media, then re-reads its
 * tab on each emission of observeMedia. An asset page asks for a page of assets. loadMore fetches
 * further asset pages, and SetCurrentTab swaps in the media already held for that tab.
 */
package com.bytedance.dreamina.albumimpl.viewmodel

import androidx.lifecycle.viewModelScope
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumimpl.repository.AlbumMediaRepository
import com.bytedance.dreamina.albumimpl.repository.AssetMediaProvider
import com.bytedance.dreamina.albumimpl.repository.LocalMediaProvider
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent
import kotlinx.coroutines.launch

/** One album page: loads its source's media, the asset page a page at a time, and switches tabs. */
class LocalMediaPagerViewModel : BaseMviViewModel<LocalMediaPagerState, LocalMediaPagerIntent, MviUiEvent>() {

    private val repository = AlbumMediaRepository(LocalMediaProvider(), AssetMediaProvider())

    override fun createInitialState() = LocalMediaPagerState()

    override fun handleIntent(uiIntent: LocalMediaPagerIntent) {
        when (uiIntent) {
            is LocalMediaPagerIntent.Init -> {
                val config = uiIntent.albumPageConfig
                // The first configured tab opens the page; with none configured, the state's tab
                // stays.
                val tab = config.tabTypes.firstOrNull() ?: currentState().currentTab
                setState {
                    copy(albumDataSource = uiIntent.albumDataSource, albumPageConfig = config, openTime = uiIntent.openTime,
                        currentTab = tab, preTab = tab, pageState = PageState.LOADING)
                }
                viewModelScope.launch {
                    if (uiIntent.albumDataSource == AlbumDataSource.LOCAL) {
                        // What AlbumMediaRepository.preload read shows until the full query's first batch.
                        setState { copy(medias = repository.getPreloadedMedia(config.mediaType)) }
                        // The emitted value is not used: each emission re-reads the state's
                        // current tab, so a tab switched in the meantime is honoured.
                        repository.observeMedia(config.mediaType).collect {
                            setState { copy(medias = repository.getMediaBySource(albumDataSource, currentTab).toList(), pageState = PageState.SUCCESS) }
                        }
                    } else {
                        loadAssets()
                    }
                }
            }
            is LocalMediaPagerIntent.SetCurrentTab -> setState {
                copy(preTab = currentTab, currentTab = uiIntent.tabType,
                    medias = repository.getMediaBySource(albumDataSource, uiIntent.tabType).toList())
            }
            is LocalMediaPagerIntent.UpdateUiShowTime -> setState { copy(uiShowTime = uiIntent.uiShowTime) }
        }
    }

    /** At the end of the list: the asset page loads its tab's next page while the server has more. */
    fun loadMore() {
        val state = currentState()
        // Returns at once for local pages, when the server has no more, or while a load runs, so
        // repeated scroll callbacks start only one request.
        if (state.albumDataSource != AlbumDataSource.ASSET || !state.assetHasMore || state.pageState == PageState.LOADING) return
        setState { copy(pageState = PageState.LOADING) }
        viewModelScope.launch { loadAssets() }
    }

    private suspend fun loadAssets() {
        val state = currentState()
        val config = state.albumPageConfig
        // The tab is read from the state when the load starts.
        val (response, medias) = repository.queryAssets(config.mediaType, state.currentTab, config.extraParam)
        setState {
            // medias replaces the list, assetHasMore decides whether loadMore goes on, and a
            // failed response sets ERROR.
            copy(medias = medias, assetHasMore = response.hasMore,
                pageState = if (response.isSuccess) PageState.SUCCESS else PageState.ERROR)
        }
    }
}
