package com.bytedance.dreamina.ugapi.bean

/** Told of each share's progress and result. */
interface ShareStateListener {
    fun onStatusChanged(channel: String, isSuc: Boolean)

    fun onShareResult(
        channelId: ShareChannel,
        shareId: String,
        shareStatus: Boolean,
        error: ShareFailReason? = null,
        data: Any? = null
    )
}
