package com.bytedance.framework.baselib.netx.retry

/**
 *
 * @param protectTime 保护过期时间
 * @param connectTime 连接超时
 * @param writeTime 写超时
 * @param readTime 读超时
 */
data class TimeoutConfig(
    val protectTime: Long = 0L,
    val connectTime: Long = 0L,
    val writeTime: Long = 0L,
    val readTime: Long = 0L
)
