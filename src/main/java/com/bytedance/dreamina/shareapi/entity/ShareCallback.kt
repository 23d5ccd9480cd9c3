/*
 * Listener for a share flow's start, data, result, end and cancel events, each given its
 * ShareType.
 */
package com.bytedance.dreamina.shareapi.entity

import android.os.Bundle
import com.bytedance.dreamina.settings.ug.ShareType

interface ShareCallback {

    fun onShareStart(shareType: ShareType, success: Boolean, reason: ShareFailReason? = null)

    fun onShareData(shareType: ShareType, extra: Bundle)

    /**
     * onCallback and onShareEnd have empty default bodies, so implementers must override only
     * start, data and cancel.
     */
    fun onCallback(shareType: ShareType, success: Boolean, reason: ShareFailReason? = null) {}

    fun onShareEnd(shareType: ShareType) {}

    fun onShareCancel(shareType: ShareType)
}
