package com.bytedance.dreamina.settings.ug

/** The kinds of share, by the type string that reports and callbacks carry. */
enum class ShareType(val type: String) {
    LINK("link"),
}
