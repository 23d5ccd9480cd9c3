package com.bytedance.dreamina.ugapi.spi

import android.app.Activity

/**
 * The share service, looked up through the Broker.
 */
interface IUGService {
    /** Shares a link to [platform]. */
    fun share(
        activity: Activity,
        shareId: String?,
        platform: String,
        shareDescription: String?,
        shareTitle: String?,
        shareUrl: String?,
        sharePictureUrl: String?
    )
}
