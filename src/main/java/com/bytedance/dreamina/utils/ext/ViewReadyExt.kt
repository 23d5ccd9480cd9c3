package com.bytedance.dreamina.utils.ext

import android.view.View

/** Attached to a window and laid out, so its size and children can be read. */
val View.isViewReady: Boolean
    get() = isAttachedToWindow && isLaidOut
