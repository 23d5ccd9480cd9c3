/*
 * Hands out the popup builders, one factory function per kind of popup. The touchable toast,
 * action sheet and dialog come back typed as their interfaces, so callers see only what those
 * interfaces declare; the loading, toast and tips builders come back as their concrete classes.
 */
package com.bytedance.dreamina.ui.popup

import com.bytedance.dreamina.ui.popup.builder.actionsheet.ActionSheetBuilder
import com.bytedance.dreamina.ui.popup.builder.actionsheet.ActionSheetBuilderImpl
import com.bytedance.dreamina.ui.popup.builder.dialog.DialogBuilder
import com.bytedance.dreamina.ui.popup.builder.dialog.DialogBuilderImpl
import com.bytedance.dreamina.ui.popup.builder.loading.LoadingBuilder
import com.bytedance.dreamina.ui.popup.builder.toast.ToastBuilder
import com.bytedance.dreamina.ui.popup.builder.touchabletoast.TouchableTipsBuilder
import com.bytedance.dreamina.ui.popup.builder.touchabletoast.TouchableToastBuilder
import com.bytedance.dreamina.ui.popup.builder.touchabletoast.TouchableToastBuilderImpl

/**
 * Entry to the app's popups: each call gives a new builder.
 */
object DreaminaPopup {
    @JvmStatic
    fun loadingBuilder(): LoadingBuilder = LoadingBuilder()

    @JvmStatic
    fun toast(): ToastBuilder = ToastBuilder()

    @JvmStatic
    fun touchableToastBuilder(): TouchableToastBuilder = TouchableToastBuilderImpl()

    @JvmStatic
    fun touchableTips(): TouchableTipsBuilder = TouchableTipsBuilder()

    @JvmStatic
    fun createActionSheetBuilder(): ActionSheetBuilder = ActionSheetBuilderImpl()

    @JvmStatic
    fun createDialogBuilder(): DialogBuilder = DialogBuilderImpl()
}
