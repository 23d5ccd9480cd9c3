package com.bytedance.lynx.hybrid

import android.net.Uri

/** What a page's schema asks of its container: the page url (or surl) and which resource sources it may not use. */
class HybridSchemaParam(private val schema: Uri) {
    fun getUrl(): String = schema.getQueryParameter("url") ?: ""

    fun getSurl(): String = schema.getQueryParameter("surl") ?: ""

    fun getDisableBuiltin(): Boolean? = schema.getQueryParameter("disable_builtin")?.let { it == "1" || it == "true" }

    fun getDisableOffline(): Boolean? = schema.getQueryParameter("disable_offline")?.let { it == "1" || it == "true" }
}
