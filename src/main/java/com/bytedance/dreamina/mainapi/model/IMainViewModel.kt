package com.bytedance.dreamina.mainapi.model

interface IMainViewModel {
    /** The tab the main page shows, or null before one is chosen. */
    fun getCurrentPage(): String?

    /** Shows the generate tab, on its [page]; [tag] names the caller. */
    fun openGenerate(tag: String, page: String)
}
