package com.bytedance.dreamina.ui.activity.pager.core

import com.bytedance.dreamina.ui.activity.pager.model.PageWrapper

/** The two pages of a pager. */
interface PagerProvider {
    fun provideMainPage(): PageWrapper

    fun provideSubPage(): PageWrapper
}
