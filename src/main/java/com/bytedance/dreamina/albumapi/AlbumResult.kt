package com.bytedance.dreamina.albumapi

import com.bytedance.dreamina.albumapi.model.MediaResource

/** What DreaminaAlbum.pick() ends with. */
sealed class AlbumResult {
    data class Success(val mediaList: List<MediaResource>) : AlbumResult()
    object Cancel : AlbumResult()
    data class Fail(val exception: DreaminaAlbumException) : AlbumResult()
}
