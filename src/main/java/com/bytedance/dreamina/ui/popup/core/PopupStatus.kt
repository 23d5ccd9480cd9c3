package com.bytedance.dreamina.ui.popup.core

/** The outcome a status tip shows. */
enum class PopupStatus {
    SUCCEED,
    WARNING,
    ERROR,
}
