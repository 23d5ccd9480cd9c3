/*
 * Immutable state of the suggested-prompt UI, exposed as an MviUiState, so each change produces a
 * new copy. Besides the live suggestions it keeps the user's raw input, counters, the merge stage,
 * the switch flag and preloaded results. It overrides equals and hashCode by hand over the same
 * nine properties, so two states are equal exactly when every field matches.
 */
package com.bytedance.dreamina.generateimpl.promptinput

import com.bytedance.dreamina.utils.mvi.MviUiState

data class SugPromptState(
    val sugPrompts: List<PromptInfoWrapper>? = null,
    val pePromptWrapper: PePromptWrapper? = null,
    // 用户的原始输入
    val userPrompt: String? = null,
    val recommendTimes: Int = 0,
    val mergeState: MergeState = MergeState.IDLE,
    // 推荐开关状态
    val sugHelperState: Boolean = true,
    val sugClickTimes: Int = 0,
    val daPromptInfo: PromptInfoWrapper? = null,
    val preloadSugPrompts: List<PromptInfoWrapper>? = null
): MviUiState {

    /**
     * The identity check returns early when a state is compared with itself; otherwise the fields
     * are compared in declaration order, returning false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SugPromptState) return false

        if (sugPrompts != other.sugPrompts) return false
        if (pePromptWrapper != other.pePromptWrapper) return false
        if (userPrompt != other.userPrompt) return false
        if (recommendTimes != other.recommendTimes) return false
        if (mergeState != other.mergeState) return false
        if (sugHelperState != other.sugHelperState) return false
        if (sugClickTimes != other.sugClickTimes) return false
        if (daPromptInfo != other.daPromptInfo) return false
        if (preloadSugPrompts != other.preloadSugPrompts) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field. Null properties add 0 through Kotlin's
     * null-safe hashCode, and the boolean adds 1 or 0. For example, a default state stays 0
     * through recommendTimes.
     */
    override fun hashCode(): Int {
        var result = sugPrompts.hashCode()
        result = 31 * result + pePromptWrapper.hashCode()
        result = 31 * result + userPrompt.hashCode()
        result = 31 * result + recommendTimes
        result = 31 * result + mergeState.hashCode()
        result = 31 * result + (if (sugHelperState) 1 else 0)
        result = 31 * result + sugClickTimes
        result = 31 * result + daPromptInfo.hashCode()
        result = 31 * result + preloadSugPrompts.hashCode()
        return result
    }
}
