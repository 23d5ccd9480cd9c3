package com.bytedance.forest.model

/** What a resource is loaded for. */
enum class Scene {
    LYNX_IMAGE, LYNX_TEMPLATE, WEB_MAIN_DOCUMENT, PRELOAD_CONFIG
}
