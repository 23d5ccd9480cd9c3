package com.bytedance.dreamina.agreement

/**
 * Each value is its own name.
 */
enum class DALipSyncMode(val value: String) {
    standard("standard"),
    hq("hq"),
    hq480("hq480"),
    loopy("loopy"),
}
