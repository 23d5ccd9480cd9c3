/*
 * Lowercases a platform string before comparing it with VipPlatform values; the Android-or-web
 * check reuses the web check, which accepts WEB or WebV2.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_main.data

fun isWebPlatform(platform: String): Boolean =
    platform.lowercase() == VipPlatform.WEB.value || platform.lowercase() == VipPlatform.WebV2.value

fun isAndroidOrWeb(platform: String): Boolean =
    platform.lowercase() == VipPlatform.ANDROID.value || isWebPlatform(platform)
