package com.bytedance.dreamina.ui.activity.pager

import com.bytedance.dreamina.utils.mvi.MviUiIntent

sealed class PagerIntent : MviUiIntent {
    /** Shows [position], sliding there when [animate]. */
    data class SetPagePosition(val position: PagePosition, val animate: Boolean) : PagerIntent()
}
