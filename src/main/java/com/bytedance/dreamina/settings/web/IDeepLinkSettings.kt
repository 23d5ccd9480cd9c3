/*
 * The settings interface whose only getter returns the deep link allow list.
 */
package com.bytedance.dreamina.settings.web

interface IDeepLinkSettings {
    fun getConfig(): DeepLinkAllowList
}
