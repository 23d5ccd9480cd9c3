package com.bytedance.lynx.hybrid.base

/** Part of HybridConfig. */
interface IBridgeConfig
