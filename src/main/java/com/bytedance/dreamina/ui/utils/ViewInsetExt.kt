package com.bytedance.dreamina.ui.utils

import android.view.View

/** Keeps the view's content [inset] px below its top edge (the status bar's height). */
fun View.setTopInset(inset: Int) {
    setPadding(paddingLeft, inset, paddingRight, paddingBottom)
}

/** Keeps the view's content [inset] px above its bottom edge (the navigation bar's height). */
fun View.setBottomInset(inset: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, inset)
}
