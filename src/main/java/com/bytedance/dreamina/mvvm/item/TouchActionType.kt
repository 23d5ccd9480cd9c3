package com.bytedance.dreamina.mvvm.item

/** What an item view asks its list to start: a drag or a swipe of its holder. */
enum class TouchActionType {
    Drag,
    Swipe
}
