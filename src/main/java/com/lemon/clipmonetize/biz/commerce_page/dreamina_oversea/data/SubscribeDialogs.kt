package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data

/** The dialogs of the subscribe page, by their dialogType. */
enum class SubscribeDialogType(val value: String) {
    InvoiceTip("invoice_tip"),
}

/** The invoice tip dialog; [type] tells which invoice tip it shows. */
data class InvoiceTipDialogConfig(val type: String) : DialogConfig
