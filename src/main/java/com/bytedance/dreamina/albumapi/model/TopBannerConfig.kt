/*
 * Serializable banner config: key, display text and how many times to show.
 */
package com.bytedance.dreamina.albumapi.model

import java.io.Serializable

data class TopBannerConfig(
    val configKey: String, // 配置的key值
    val showText: String, // 展示的文案
    val showTimes: Int, // 展示次数
) : Serializable {
    companion object
}
