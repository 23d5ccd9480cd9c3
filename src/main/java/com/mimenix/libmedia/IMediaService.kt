package com.mimenix.libmedia

/** The media service that players reach through Broker. */
interface IMediaService {
    fun enqueuePreload(url: String, key: String, videoId: String)
}
