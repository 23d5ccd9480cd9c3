package com.lemon.lv.clipmonetize.core

import com.lemon.lv.clipmonetize.wrapper.ResourcePayConfig

/**
 * Runs one benefit check for a pay config.
 */
interface Intercept {
    fun onIntercept(config: ResourcePayConfig)
}
