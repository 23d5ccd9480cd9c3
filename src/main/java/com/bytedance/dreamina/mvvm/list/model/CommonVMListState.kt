package com.bytedance.dreamina.mvvm.list.model

import com.bytedance.dreamina.mvvm.item.CommonVM
import com.bytedance.dreamina.utils.mvi.MviUiState

/** The items a [com.bytedance.dreamina.mvvm.list.CommonVMListVM] shows, in order. */
data class CommonVMListState(val vmList: List<CommonVM> = emptyList()) : MviUiState
