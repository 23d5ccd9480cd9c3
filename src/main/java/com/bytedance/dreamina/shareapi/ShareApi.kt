package com.bytedance.dreamina.shareapi

import com.tencent.mm.opensdk.openapi.IWXAPI

/** The share channels' SDK entries, looked up through the Broker. */
interface ShareApi {
    /** The messaging app's OpenSDK entry. */
    val wxapi: IWXAPI
}
