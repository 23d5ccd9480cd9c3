package com.bytedance.dreamina.albumimpl.viewmodel

import androidx.lifecycle.viewModelScope
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumimpl.repository.AlbumMediaRepository
import com.bytedance.dreamina.albumimpl.repository.AssetMediaProvider
import com.bytedance.dreamina.albumimpl.repository.LocalMediaProvider
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel
import com.bytedance.dreamina.utils.mvi.MviUiEvent
import kotlinx.coroutines.launch

/** One album page: loads its source's media and switches tabs. */
class LocalMediaPagerViewModel : BaseMviViewModel<LocalMediaPagerState, LocalMediaPagerIntent, MviUiEvent>() {

    private val repository = AlbumMediaRepository(LocalMediaProvider(), AssetMediaProvider())

    override fun createInitialState() = LocalMediaPagerState()

    override fun handleIntent(uiIntent: LocalMediaPagerIntent) {
        when (uiIntent) {
            is LocalMediaPagerIntent.Init -> {
                val config = uiIntent.albumPageConfig
                val tab = config.tabTypes.firstOrNull() ?: currentState().currentTab
                setState {
                    copy(albumDataSource = uiIntent.albumDataSource, albumPageConfig = config, openTime = uiIntent.openTime,
                        currentTab = tab, preTab = tab, pageState = PageState.LOADING)
                }
                viewModelScope.launch {
                    if (uiIntent.albumDataSource == AlbumDataSource.LOCAL) {
                        // What AlbumMediaRepository.preload read shows until the full query's first batch.
                        setState { copy(medias = repository.getPreloadedMedia(config.mediaType)) }
                        repository.observeMedia(config.mediaType).collect {
                            setState { copy(medias = repository.getMediaBySource(albumDataSource, currentTab).toList(), pageState = PageState.SUCCESS) }
                        }
                    } else {
                        val (response, medias) = repository.queryAssets(config.mediaType, tab, config.extraParam)
                        setState {
                            copy(medias = medias, assetHasMore = response.hasMore,
                                pageState = if (response.isSuccess) PageState.SUCCESS else PageState.ERROR)
                        }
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
}
