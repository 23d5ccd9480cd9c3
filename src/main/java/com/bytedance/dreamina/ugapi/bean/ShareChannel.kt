package com.bytedance.dreamina.ugapi.bean

/** Where a share goes, by the channel string of the share panel. */
enum class ShareChannel(val channel: String) {
    WX("weixin"),
    WX_PYQ("weixin_moments"),
}
