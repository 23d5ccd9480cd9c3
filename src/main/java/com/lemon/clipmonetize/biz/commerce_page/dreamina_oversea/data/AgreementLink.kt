/*
 * Immutable value pairing an AgreementLinkEnum key with title and URL strings.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data

data class AgreementLink(
    val key: AgreementLinkEnum,
    val title: String,
    val url: String
)
