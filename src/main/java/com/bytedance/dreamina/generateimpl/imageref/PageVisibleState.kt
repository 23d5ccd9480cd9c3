package com.bytedance.dreamina.generateimpl.imageref

/** Whether the reference image page is showing; IDLE before it has been shown. */
enum class PageVisibleState {
    IDLE,
}
