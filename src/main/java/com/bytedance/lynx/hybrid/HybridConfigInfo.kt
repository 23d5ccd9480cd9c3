package com.bytedance.lynx.hybrid

/** The hybrid kit's config state, as HybridEnvironment holds it. */
class HybridConfigInfo
