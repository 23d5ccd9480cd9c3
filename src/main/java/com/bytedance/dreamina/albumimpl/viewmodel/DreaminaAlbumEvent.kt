/*
 * One-shot album UI events: commit the selected media, or scroll a given page's list to top.
 */
package com.bytedance.dreamina.albumimpl.viewmodel

import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.utils.mvi.MviUiEvent

sealed class DreaminaAlbumEvent : MviUiEvent {
    object CommitMedias : DreaminaAlbumEvent()
    data class ScrollToTop(val pageType: AlbumDataSource) : DreaminaAlbumEvent()
}
