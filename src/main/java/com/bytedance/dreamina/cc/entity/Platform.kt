/*
 * Lists platforms plus ALL, each carrying a mutable lowercase name string.
 */
package com.bytedance.dreamina.cc.entity

enum class Platform(var platformName: String) {
    TIKTOK("tiktok"), GOOGLE("google"),
    FACEBOOK("facebook"), EMAIL("email"), ALL("all");
}
