/*
 * Opens a router path with optional parameters on the main dispatcher without waiting, running in
 * place when already on the main thread.
 */
package com.lemon.lv.clipmonetize.platform.utils

import com.lemon.lv.clipmonetize.platform.PlatformService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun openDeeplink(path: String, map: Map<String, Any>? = null) {
    GlobalScope.launch(Dispatchers.Main.immediate) {
        PlatformService.getInstance().router.openUrl(path, map)
    }
}
