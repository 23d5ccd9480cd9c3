package com.lemon.clipmonetize.biz.commerce_page.base.ui.api

import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.logic.IDreaminaCommercePagePlatform
import kotlinx.serialization.json.JsonObject

/**
 * What the commerce pages ask of the host app: its page configs and its platform pieces.
 */
interface ICommercePageApi {
    /** The host's config of a page, by key; null when it has none. */
    fun getJsonConfig(key: String): JsonObject?

    fun getCommercePlatform(): IDreaminaCommercePagePlatform?
}
