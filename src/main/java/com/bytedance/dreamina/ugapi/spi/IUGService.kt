package com.bytedance.dreamina.ugapi.spi

import android.app.Activity
import org.json.JSONObject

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

    /** The edit info that the input panel carries for a record's editor data (a JSON object), or null. */
    fun buildJyEditInfo(jyEditData: String?): JSONObject? = jyEditData?.let { runCatching { JSONObject(it) }.getOrNull() }
}
