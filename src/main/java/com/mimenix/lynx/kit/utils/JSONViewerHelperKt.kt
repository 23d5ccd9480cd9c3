/*
 * Opens JSONViewerActivity from any Context, either with a ready JSONSrc or by wrapping an object,
 * its hash code and a title into one.
 */
@file:JvmName("JSONViewerHelperKt")

package com.mimenix.lynx.kit.utils

import android.content.Context
import com.mimenix.lynx.kit.debug.JSONSrc
import com.mimenix.lynx.kit.debug.JSONSrcItem
import com.mimenix.lynx.kit.debug.JSONViewerActivity

fun Context.openJsonViewer(jsonSrc: JSONSrc) {
    JSONViewerActivity.launch(this, jsonSrc)
}

fun Context.openJsonViewerWithTitle(obj: Any?, objHashCode: Int, title: String) {
    val jsonSrc = JSONSrc(
        src = JSONSrcItem(obj, objHashCode),
        title = title,
    )
    JSONViewerActivity.launch(this, jsonSrc)
}
