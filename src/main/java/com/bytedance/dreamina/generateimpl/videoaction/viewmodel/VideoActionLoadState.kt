package com.bytedance.dreamina.generateimpl.videoaction.viewmodel

/**
 * Where a load of the video action page (its templates or its models) stands; Init is before the
 * first load.
 */
sealed class VideoActionLoadState {
    object Init : VideoActionLoadState()
}
