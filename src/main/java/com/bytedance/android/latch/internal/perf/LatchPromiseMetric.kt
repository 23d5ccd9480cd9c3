package com.bytedance.android.latch.internal.perf

/** When the page's promise for a bridge call of the latch was made and settled. */
class LatchPromiseMetric(val createTime: Long, val settleTime: Long)
