package com.bytedance.dreamina.generateimpl.record.attachplayer

import com.bytedance.dreamina.attachplay.IPlayStateCallback
import com.bytedance.dreamina.attachplay.IPlayerEventReceiver

/**
 * The receiver of a record card's player events. The record player sends none of its own, and the
 * manager's screen-mode and release events are handled by the manager itself, so it has nothing to
 * add.
 */
class RecordAttachPlayerEventHandler : IPlayerEventReceiver<IPlayStateCallback> {
    override fun onEvent(callback: IPlayStateCallback?, event: Int, params: Any?) {}
}
