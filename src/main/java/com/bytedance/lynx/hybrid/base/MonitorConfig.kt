package com.bytedance.lynx.hybrid.base

/** Part of HybridConfig. */
open class MonitorConfig
