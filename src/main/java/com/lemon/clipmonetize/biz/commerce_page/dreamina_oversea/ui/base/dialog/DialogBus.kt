/*
 * Reads the page's DialogInfo and picks one of two CommonDialog setups. A CommonDialogConfig fills
 * the dialog's texts and its confirm and cancel actions. Any other or null config gets a single
 * button that reports through onClose.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.dialog

import androidx.compose.runtime.Composable
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_bottom_dialog_agreement_cannel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.CommonDialogConfig
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogInfo
import org.jetbrains.compose.resources.stringResource

/**
 * Shows the dialog that [info] describes: a common dialog with its texts, or, for any other kind,
 * one that only closes.
 */
@Composable
fun DialogBus(
    info: DialogInfo,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onClose: () -> Unit,
    onCustomAction: () -> Unit,
) {
    // Copied to a local so that the is-check below smart-casts it to CommonDialogConfig.
    val config = info.config
    // A null config also fails this check and takes the close-only branch.
    if (config is CommonDialogConfig) {
        // Each text is a nullable lambda that is invoked during composition; a null lambda passes
        // null.
        CommonDialog(
            title = config.title?.invoke(),
            message = config.content?.invoke(),
            confirmText = config.confirmButton?.invoke(),
            cancelText = config.cancelButton?.invoke(),
            onConfirm = onConfirm,
            onCancel = onCancel,
        )
    } else {
        // No onConfirm is passed here, and the only button's tap calls onClose rather than
        // onCancel.
        CommonDialog(
            cancelText = stringResource(Res.string.credits_bottom_dialog_agreement_cannel),
            onCancel = onClose,
        )
    }
}
