package com.bytedance.dreamina.ui.utils

import android.content.Context
import com.bytedance.router.SmartRouter

/** Opens [url], an app schema or page, through the router. */
fun openUrl(context: Context, url: String) {
    SmartRouter.buildRoute(context, url).open()
}
