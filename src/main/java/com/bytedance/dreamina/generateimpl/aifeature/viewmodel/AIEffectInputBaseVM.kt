package com.bytedance.dreamina.generateimpl.aifeature.viewmodel

import com.bytedance.dreamina.mvvm.item.CommonVM
import com.bytedance.dreamina.mvvm.item.CommonView

open class AIEffectInputBaseVM(
    open val data: AIEffectInputBaseData,
) : CommonVM() {

    /**
     * Returned as is by getViewClass() in this class, and stays null unless a caller assigns it.
     */
    @JvmField
    var viewClass: Class<out CommonView<*>>? = null

    override fun getViewClass(): Class<out CommonView<*>>? {
        return viewClass
    }
}
