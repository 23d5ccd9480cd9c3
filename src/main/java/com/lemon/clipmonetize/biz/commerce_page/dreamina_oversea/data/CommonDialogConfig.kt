package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data

import androidx.compose.runtime.Composer

/**
 * Each text is a lambda taking a Composer and an Int; null means no value is provided for that
 * text.
 */
data class CommonDialogConfig(
    val title: ((Composer, Int) -> String)? = null,
    val content: ((Composer, Int) -> String)? = null,
    val confirmButton: ((Composer, Int) -> String)? = null,
    val cancelButton: ((Composer, Int) -> String)? = null
) : DialogConfig
