/*
 * Holds one request path's retry settings; getTimeoutConfig picks the timeout for an attempt index
 * and reuses the last entry once the index runs past the list.
 */
package com.bytedance.framework.baselib.netx.retry

class Configuration(
    val retryCount: Int = 0,
    val isForceHttp11: Boolean = false,
    val priorityLevel: Int = 3,
    val timeoutList: List<TimeoutConfig> = emptyList(),
    val threadPriority: Int = Thread.NORM_PRIORITY,
    val isRetryParam: Boolean = false
) {

    fun getTimeoutConfig(index: Int): TimeoutConfig? {
        if (index < timeoutList.size) {
            return timeoutList[index]
        }
        // With two entries, index 5 returns the second; an empty list gives null.
        if (timeoutList.isNotEmpty()) {
            return timeoutList.last()
        }
        return null
    }
}
