/*
 * Holds a deserialized limit strategy and answers two questions from the first limit item that
 * passes isLimitInfoAccessible. Later accessible items are never consulted, and each check rescans
 * the list.
 */
package com.lemon.lv.clipmonetize.data

import com.lemon.lv.clipmonetize.util.isLimitInfoAccessible
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *  限流策略.
 *  priority: 策略优先级
 *  limitedInfos: 限流信息项
 */
@Serializable
data class LimitedPayStrategy(
    @SerialName("priority")
    val priority: Int, // 策略优先级
    @SerialName("limitfree_limits")
    val limitedInfos: List<LimitInfo>
) {
    /**
     * Getter-only, so it is recomputed on every read and is not serialized.
     */
    val isUnlimited: Boolean // 当前项是否不限流
        get() {
            // For example, [inaccessible with -1, accessible with 5] gives false.
            val info = limitedInfos.firstOrNull { it.isLimitInfoAccessible() }
            // 首个可用限流项的 limitCount 为 -1 时不限流，无可用项则false
            return if (info != null) info.limitCount == -1L else false
        }

    // 当前限流策略是否开启了支持游客功能
    fun supportTourist(): Boolean {
        val info = limitedInfos.firstOrNull { it.isLimitInfoAccessible() }
        // 取首个可用限流项的游客配置，无则false
        return info?.enableTourist ?: false
    }
}
