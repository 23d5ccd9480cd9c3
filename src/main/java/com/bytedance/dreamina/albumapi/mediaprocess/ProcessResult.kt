/*
 * Sealed outcome of media processing: either a processed MediaResource with its cost, or a failure
 * carrying a DreaminaAlbumException.
 */
package com.bytedance.dreamina.albumapi.mediaprocess

import com.bytedance.dreamina.albumapi.DreaminaAlbumException
import com.bytedance.dreamina.albumapi.model.MediaResource

sealed class ProcessResult {

    class Success(val mediaResource: MediaResource, val cost: Long) : ProcessResult()

    class Fail(val error: DreaminaAlbumException) : ProcessResult()
}
