/*
 * Holds one immutable snapshot of the image-edit input area: current and previous input mode, fold
 * style, per-type prompts, keyboard height and visibility, chosen edit type, needed and remaining
 * credits, loading and button state, and a few source strings. Every field has a default, so
 * ImageEditInputsState() is a complete starting state, and copy() can derive a changed one.
 */
package com.bytedance.dreamina.generateimpl.option.imageedit

import com.bytedance.dreamina.generateapi.model.aifeature.LoadingState
import com.bytedance.dreamina.generateimpl.option.imageedit.bean.ImageEditTypeEnum
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.InputGenBtnState
import com.bytedance.dreamina.utils.mvi.MviUiState
import com.bytedance.dreamina.utils.storage.sp.ReleaseSP

/**
 * Default arguments are evaluated on each construction that omits them, so every fresh state gets
 * its own empty map and a new ReleaseSP read. copy() passes the current values instead and reads
 * nothing.
 */
data class ImageEditInputsState(
    val preImageEditInputMode: ImageEditInputMode = ImageEditInputMode.None,
    val imageEditInputMode: ImageEditInputMode = ImageEditInputMode.None,
    /**
     * 输入框是否展开
     */
    val imageEditInputStyle: ImageEditInputStyle = ImageEditInputStyle.Fold,
    /**
     * 各个类型的 Prompt
     */
    val promptTextMap: Map<ImageEditTypeEnum, String> = mutableMapOf(),
    /**
     * 键盘高度
     */
    val keyboardHeight: Int = 0,
    /**
     * 键盘是否可见
     */
    val keyboardVisible: Boolean = false,
    /**
     * 画布是否编辑过
     */
    val canvasHasEdited: Boolean = false,
    /**
     * 当前选择的功能
     */
    val imageEditTypeEnum: ImageEditTypeEnum = ImageEditTypeEnum.INTELLIGENT_EDIT,
    /**
     * 所需灵感值
     */
    val consumeCreditCount: Int = 0,
    /**
     * 剩余灵感值
     */
    val creditTimes: Long = 0,
    /**
     * 当前加载的状态
     */
    val loadingState: LoadingState = LoadingState.NORMAL,
    /**
     * 按钮 UI 状态
     */
    val inputGenBtnState: InputGenBtnState = InputGenBtnState.Disabled,
    /**
     * 默认值取自持久化配置
     */
    val repaintGuidanceVisible: Boolean = ReleaseSP.repaintGuidanceVisible().get(),
    val promptSource: String = "",
    val modelKey: String = "",
    val isEttaSupport: Boolean = false,
) : MviUiState
