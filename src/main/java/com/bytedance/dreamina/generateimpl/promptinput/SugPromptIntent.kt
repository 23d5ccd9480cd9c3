/*
 * Defines the closed set of intents the suggested-prompt screen can send through its MVI flow.
 * Actions without data are singleton objects, and actions that carry data are data classes, so a
 * handler can match every case in an exhaustive when.
 */
package com.bytedance.dreamina.generateimpl.promptinput

import com.bytedance.dreamina.utils.mvi.MviUiIntent

sealed class SugPromptIntent : MviUiIntent {

    /**
     * 重置状态
     */
    object ResetState : SugPromptIntent()

    /**
     * Carries an integer scene and a prompt that may be null; the handling of either value is left
     * to the consumer.
     */
    data class RequestSugPrompts(
        val scene: Int,
        val prompt: String?
    ) : SugPromptIntent()

    /**
     * 更新合并状态
     */
    data class UpdateMergeState(
        val state: MergeState
    ) : SugPromptIntent()

    /**
     * 更新隐私状态
     */
    data class ChangePrivacyState(
        val newState: Boolean
    ) : SugPromptIntent()

    /**
     * 更新推荐开关状态
     */
    data class UpdateSugSwitchState(
        val state: Boolean
    ) : SugPromptIntent()

    /**
     * 合并用户提示词
     */
    data class MergePrompt(
        val info: PromptInfoWrapper,
        val prompt: String
    ) : SugPromptIntent()

    /**
     * 重新编辑生成输入
     */
    object OnReEditGenInput : SugPromptIntent()


    /**
     * 同步输入框文本
     */
    data class SyncInputText(val text: String) : SugPromptIntent()

    /**
     * Names which ReqType to cancel; this is the only payload declared as var, so it can be
     * changed after the intent is created.
     */
    data class CancelRequest(var reqType: ReqType) : SugPromptIntent()
    object CancelAll : SugPromptIntent()

    object PreloadSugPrompt : SugPromptIntent()

}
