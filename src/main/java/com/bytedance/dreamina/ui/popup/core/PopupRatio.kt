package com.bytedance.dreamina.ui.popup.core

/** Width over height of a popup's media box. */
data class PopupRatio(val value: Float)
