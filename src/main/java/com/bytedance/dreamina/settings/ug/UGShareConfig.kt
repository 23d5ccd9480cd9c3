package com.bytedance.dreamina.settings.ug

/** The share settings: the post-to-video-platform config (key "dreamina_share_aweme_config"). */
interface UGShareConfig {
    val shareAwemeConfig: ShareAwemeConfig?
}
