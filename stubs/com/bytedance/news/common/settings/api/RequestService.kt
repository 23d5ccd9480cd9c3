// Stand-in for the vendor settings SDK: how the app fetches its settings.
package com.bytedance.news.common.settings.api

interface RequestService {
    fun request(): Response
}
