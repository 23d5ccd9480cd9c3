package com.bytedance.dreamina.mainapi

import com.bytedance.dreamina.mainapi.model.IMainViewModel

/** The main page: its tabs and what shows on them. */
interface MainApi {
    /** The main page's view model as the page named [pageKey] sees it; [tag] names the caller. */
    fun mainViewModel(tag: String, pageKey: String?): Lazy<IMainViewModel>
}
