/*
 * Outcome of one album pick: Success carries the picked resources, Cancel has no payload, and
 * Error carries the exception.
 */
package com.bytedance.dreamina.albumapi

import com.bytedance.dreamina.albumapi.model.MediaResource

/** What DreaminaAlbum.pick() ends with. */
sealed class AlbumResult {
    data class Success(val resources: List<MediaResource>) : AlbumResult()
    object Cancel : AlbumResult()
    data class Error(val error: DreaminaAlbumException) : AlbumResult()
}
