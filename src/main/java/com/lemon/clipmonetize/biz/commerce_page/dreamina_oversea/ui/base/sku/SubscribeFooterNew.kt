/*
 * Draws the bottom area of a subscription page: a purchase button and, under it, either an
 * agreement row with a checkbox and link or a short renewal tip that may end in a tappable span.
 * SubscribeFooter reads every flag and text from a SubscribeFooterConfig and does nothing when the
 * config is null or its footer flag is off. User actions are not handled here but passed to caller
 * callbacks for purchase, checkbox change, link and cancel taps. CancelRenewTip builds the tip as
 * annotated text and finds taps on its tagged span by character offset.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.sku

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.app_name
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.auto_renew
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.space

import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.AgreementLink
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.AgreementLinkEnum
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.SubscribeFooterConfig
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.agreement.AgreementNew
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.toDisplayText

import org.jetbrains.compose.resources.stringResource

/**
 * Shows the tip centred in the enclosing Column, and calls onCancelPayClick only when a tap falls
 * on the tagged span added after the tip text.
 */
@Composable
internal fun ColumnScope.CancelRenewTip(
    modifier: Modifier = Modifier,
    text: String,
    showCancel: Boolean,
    onCancelPayClick: () -> Unit,
) {
    // The ColumnScope receiver is what makes align(CenterHorizontally) available, so this can only
    // be called inside a Column.
    Row(
        modifier = modifier.align(Alignment.CenterHorizontally),
        horizontalArrangement = Arrangement.Center,
    ) {
        val annotatedText = buildAnnotatedString {
            append(text)
            // When showCancel is false the text has no annotation, so taps find nothing and the
            // callback never runs.
            if (showCancel) {
                append(", ")
                // The tag covers only the styled span and not the ", " before it. For text "Renews
                // monthly" (14 chars) the separator takes offsets 14 to 15 and the tagged span
                // starts at 16.
                pushStringAnnotation(tag = "cancel", annotation = "cancel")
                withStyle(
                    style = SpanStyle(color = Color(0xE500B409)),
                ) {
                    append(stringResource(Res.string.app_name))
                }
                // Closes the annotation range opened by pushStringAnnotation so it ends with the
                // styled span.
                pop()
            }
        }
        ClickableText(
            text = annotatedText,
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0x8F010E23),
                textAlign = TextAlign.Center,
            ),
            onClick = {
                annotatedText
                    .getStringAnnotations(tag = "cancel", start = it, end = it)
                    .firstOrNull()?.also {
                        // Runs only when the tapped character offset lies inside the "cancel"
                        // annotation range.
                        onCancelPayClick.invoke()
                    }
            },
        )
    }
}

/**
 * Draws nothing for a null config or when isShowFooter is false. Otherwise draws the button, then
 * a box that holds the agreement row or the tip, never both.
 */
@Composable
fun SubscribeFooter(
    showAgreement: Boolean = false,
    showCancelLink: Boolean = false,
    config: SubscribeFooterConfig? = null,
    onAgreementCheckedChange: (Boolean) -> Unit,
    onCancelRenewClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onLinkClick: (AgreementLink) -> Unit = {},
) {
    // Returning early skips the whole Column, so the purchase button is hidden too.
    config ?: return
    if (!config.isShowFooter) return

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label lambda is called again on each recomposition, so the text it returns can
        // change.
        SubscribeButtonNew(
            text = config.buttonText.invoke(),
            isDisabled = config.disableButtonStyle,
            enableClick = config.enableClick,
            onClick = onPurchaseClick,
        )
        // The 52dp minimum height keeps the button in place whether the box shows the agreement,
        // the tip or nothing.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .defaultMinSize(minHeight = 52.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            contentAlignment = Alignment.Center,
        ) {
            // When the agreement is shown, bottomTip and isShowCancelLink are ignored.
            if (config.isShowAgreement) {
                AgreementNew(
                    modifier = Modifier,
                    text = stringResource(Res.string.auto_renew).toDisplayText(),
                    linkConfig = listOf(
                        AgreementLink(
                            key = AgreementLinkEnum.PAYMENT_AGREEMENT,
                            title = stringResource(Res.string.space),
                            url = "exampleapp://main/web?web_url=https%3A%2F%2Fterms.example%2Fclause%2Fterms-of-service%3Fstore_region%3D%257Bstore_region%257D%26lang%3D%257Blang%257D&nav_bar_color=%23000000ff&loading_bgcolor=%23000000ff&force_present=1",
                        )
                    ),
                    checked = showAgreement,
                    isChecked = showCancelLink,
                    onCheckedChange = { checked ->
                        onAgreementCheckedChange(checked)
                    },
                    onLinkClick = { link ->
                        onLinkClick(link)
                    },
                )
            } else {
                // If bottomTip is null or returns null or "", nothing is drawn, but the box still
                // takes its minimum height.
                val bottomTipText = config.bottomTip?.invoke()
                if (!bottomTipText.isNullOrEmpty()) {
                    // Inside the Box the receiver is BoxScope, so the outer Column's scope is
                    // named explicitly to call this ColumnScope extension.
                    this@Column.CancelRenewTip(
                        text = bottomTipText,
                        showCancel = config.isShowCancelLink,
                        onCancelPayClick = {
                            onCancelRenewClick.invoke()
                        }
                    )
                }
            }
        }
    }
}
