package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data

/** What a dialog does with the user's answer. */
enum class DialogActionType {
    CONFIRM,
    CANCEL,
    CLOSE,
}

/** The dialog a page shows: its kind and its configuration. */
data class DialogInfo(
    val dialogType: String = "",
    val config: DialogConfig? = null,
)
