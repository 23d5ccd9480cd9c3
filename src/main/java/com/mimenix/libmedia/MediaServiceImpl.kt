package com.mimenix.libmedia

/** Queues a video for the data loader, keyed as the player will ask for it. */
class MediaServiceImpl : IMediaService {
    override fun enqueuePreload(url: String, key: String, videoId: String) {
        VideoPlayerManager.addTask(url, key, videoId)
    }
}
