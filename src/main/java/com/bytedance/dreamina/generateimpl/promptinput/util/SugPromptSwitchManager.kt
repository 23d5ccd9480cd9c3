package com.bytedance.dreamina.generateimpl.promptinput.util

import com.bytedance.dreamina.utils.storage.sp.ReleaseSP

/** The prompt suggestions' switch, kept per user on this device; on until the user turns it off. */
object SugPromptSwitchManager {
    fun isSwitchOn(userId: Long): Boolean = ReleaseSP.FlagPref("sug_prompt_switch_$userId", true).get()
}
