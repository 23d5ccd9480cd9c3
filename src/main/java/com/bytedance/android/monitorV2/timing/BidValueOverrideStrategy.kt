/*
 * Resolves bid updates by source rank: a non-blank new value wins only when its source ranks at or
 * above the current source's.
 */
package com.bytedance.android.monitorV2.timing

import com.bytedance.android.monitorV2.hybridSetting.entity.BidInfo

/**
 * bid 字段的覆盖策略，使用优先级判断方式允许覆盖
 */
internal object BidValueOverrideStrategy : ValueOverrideStrategy<String?> {

    private val bidPriorities = mapOf(
        "initial" to 0,
        "default_bid" to 1,
        "uri_regex" to 2,
        "fe" to 3
    )

    override fun resolve(oldValue: String?, newValue: String?, oldSource: String?, newSource: String?): String? {
        // Rank of the incoming source; an unranked or null incoming source keeps the old value.
        val oldSourcePriority = bidPriorities[newSource] ?: return oldValue
        if (oldValue == null) return newValue

        // 旧值为默认 bid 时，新值为默认 bid 或为空则不覆盖
        if (oldValue == BidInfo.DEFAULT_BID && (newValue == BidInfo.DEFAULT_BID || newValue?.isBlank() != false)) {
            return oldValue // 新值无效，保持原有默认值
        }

        // Rank of the current source; for example, a current uri_regex (2) against an incoming fe
        // (3) lets the fe value through.
        val newSourcePriority = bidPriorities[oldSource] ?: return oldValue

        // 新来源优先级不低于旧来源且新值有效时替换
        return if (oldSourcePriority >= newSourcePriority && !newValue.isNullOrBlank()) {
            newValue
        } else {
            oldValue
        }
    }
}
