package com.bytedance.dreamina.mvvm.list.model

/** How [CommonVMListIntent.UpdateData] applies its list: ALL replaces every item. */
enum class UpdateMode {
    ALL
}
