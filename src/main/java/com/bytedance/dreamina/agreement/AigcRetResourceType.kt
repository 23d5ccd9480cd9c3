package com.bytedance.dreamina.agreement

/**
 * The kind of resource an AI-effect input or result carries; image and text are the kinds the
 * app reads.
 */
enum class AigcRetResourceType {
    IMAGE,
    TEXT,
}
