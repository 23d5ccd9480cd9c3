package com.bytedance.dreamina.albumapi.mediaprocess

import com.bytedance.dreamina.albumapi.model.MediaResource

/** One step applied to each picked media before it is returned, timed per processor. */
interface MediaProcessor {
    suspend fun process(mediaResource: MediaResource): ProcessResult
}
