package com.bytedance.dreamina.account.cc.impl.step

import com.bytedance.dreamina.account.cc.impl.utils.FirstLoginAction

/**
 * The screen that hosts the first-login steps.
 */
interface IFirstLoginContainer {
    fun setStep(step: IFirstLoginStep?)

    fun setTitleRes(titleRes: Int)

    fun enableActionButton(action: FirstLoginAction, text: String?)
}
