/*
 * A DialogConfig implementation holding one optional string, null unless supplied.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data

data class AgreementDialogConfig(
    val none: String? = null
) : DialogConfig
