package com.mimenix.lynx.kit.debug.widget

import android.content.Context
import com.mimenix.lynx.kit.debug.util.shareText

/** A screen whose content can be shared as text. */
interface IShareable {
    fun getShareData(): Any?
}

fun share(context: Context, shareable: IShareable) {
    shareText(context, shareable.getShareData()?.toString().orEmpty())
}
