package com.bytedance.dreamina.mainimpl

import com.bytedance.dreamina.mainapi.MainApi
import com.bytedance.dreamina.mainapi.model.IMainViewModel

/** The main page's state, one for the app: the tab it shows. */
class MainViewModel : IMainViewModel {
    @Volatile
    var page: String? = null

    override fun getCurrentPage(): String? = page

    override fun openGenerate(tag: String, page: String) {
        this.page = page
    }
}

class MainApiImpl : MainApi {
    private val mainViewModel = MainViewModel()

    override fun mainViewModel(tag: String, pageKey: String?): Lazy<IMainViewModel> = lazyOf(mainViewModel)
}
