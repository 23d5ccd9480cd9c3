/*
 * Which engine a kit view runs on; HybridContext defaults to UNKNOWN.
 */
package com.bytedance.lynx.hybrid.base

enum class HybridKitType {
    UNKNOWN, LYNX, WEB
}
