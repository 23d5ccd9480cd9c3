package com.bytedance.forest.model

/** What a resource is loaded for. */
enum class Scene {
    LYNX_IMAGE
}
