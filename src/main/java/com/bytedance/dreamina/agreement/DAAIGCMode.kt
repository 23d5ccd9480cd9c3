package com.bytedance.dreamina.agreement

/**
 * Each value is its own name.
 */
enum class DAAIGCMode(val value: String) {
    workbench("workbench"),
    canvas("canvas"),
    story("story"),
    character("character"),
    creationAgent("creationAgent"),
    aigcDraft("aigcDraft"),
}
