/*
 * Derives a load type and a channel name from a ResourceInfo, trying its sources in a fixed order.
 */
package com.mimenix.lynx.kit.utils

import com.bytedance.ies.bullet.kit.resourceloader.RLResourceInfo
import com.bytedance.ies.bullet.service.base.ResourceInfo

val ResourceInfo.resourceLoadType: ResourceLoadType
    get() = when {
        this is RLResourceInfo && this.U() -> ResourceLoadType.MEMORIZE
        this.q() -> ResourceLoadType.LOCAL
        else -> ResourceLoadType.REMOTE
    }


/**
 * Returns the first non-null of three sources: O() on an RLResourceInfo, then c() of e(), then the
 * channel query parameter of i().
 */
val ResourceInfo.channelName: String?
    get() {
        var channel: String? = null
        if (this is RLResourceInfo) {
            channel = this?.O()
            if (channel != null) return channel
        }

        channel = this.e()?.c()
        if (channel != null) return channel

        return this.i().getQueryParameter("channel")
    }
