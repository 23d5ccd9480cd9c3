/*
 * The requests CommonVMListVM handles; UpdateData hands it a new item list together with the mode
 * to apply it in.
 */
package com.bytedance.dreamina.mvvm.list.model

import com.bytedance.dreamina.mvvm.item.CommonVM
import com.bytedance.dreamina.utils.mvi.MviUiIntent

sealed class CommonVMListIntent : MviUiIntent {

    data class UpdateData(val mode: UpdateMode, val list: List<CommonVM>) : CommonVMListIntent()
}
