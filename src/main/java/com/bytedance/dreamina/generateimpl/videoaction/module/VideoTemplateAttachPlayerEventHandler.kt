package com.bytedance.dreamina.generateimpl.videoaction.module

import com.bytedance.dreamina.attachplay.IPlayStateCallback
import com.bytedance.dreamina.attachplay.IPlayerEventReceiver

/**
 * The receiver of a video template item's player events. The template preview plays muted and its
 * screen-mode and release events are handled by the attach-play manager, so it has nothing to add.
 */
class VideoTemplateAttachPlayerEventHandler : IPlayerEventReceiver<IPlayStateCallback> {
    override fun onEvent(callback: IPlayStateCallback?, event: Int, params: Any?) {}
}
