package com.weltatra.common

enum class VideoPlayerState {
    LOADING, PLAYING
}

interface IVideoPlayerStatusListener {
    fun onVideoStarted()
    fun onVideoCompleted()
}

/** Handed to the caller of DefaultVideoPlayer for the view it plays in. */
interface IVideoPlayerController

class PlayerController(val videoView: TextureVideoView) : IVideoPlayerController
