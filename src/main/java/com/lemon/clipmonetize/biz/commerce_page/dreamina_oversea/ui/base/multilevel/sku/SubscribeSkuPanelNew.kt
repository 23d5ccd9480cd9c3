/*
 * Renders a vertical subscription SKU picker in Compose. SubscribeSkuPanel first runs splitSkuList
 * to choose which visible products become full SkuItem cards and which single product, if any, is
 * offered as a one-line text link underneath. Each card gets its title, optional subtitle and
 * price text from the ProductInfo through the helper functions, and shows a black border and white
 * background when its productId matches the selection. The caller owns the selection state: the
 * panel only reports taps through onSkuClick and onExtraSkuClick, and falls back to the first card
 * when the given selection is not among the cards.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.multilevel.sku

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.Res as MainRes
import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.ic_sku_arrow
import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.sku_price_font_compact
import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.sku_price_font_regular
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.sku_avg_monthly_price_format
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.sku_period_month
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.sku_period_year
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.sku_renew_price_format

import com.lemon.clipmonetize.biz.commerce_page.base.ui.utils.click
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipLevel
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.isMonthly
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.isRecommended
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.isVisible
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.formatAmount
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.getSkuTitle
import com.lemon.clipmonetize.biz.product_service.ProductInfo
import com.lemon.lv.clipmonetize.data.UserDetailInfo
import com.lemon.lv.clipmonetize.platform.PlatformService

import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

// More than three visible SKUs are listed as-is; otherwise up to two recommended SKUs are listed
// and the first other SKU is offered as the extra text entry.
private fun splitSkuList(
    userInfo: UserDetailInfo?,
    level: VipLevel,
    skuList: List<ProductInfo>
): Pair<List<ProductInfo>, ProductInfo?> {
    // Only SKUs whose isVisible is true are counted. For example, five visible SKUs give five
    // cards and no extra entry, whatever their recommended flags.
    val visibleList = skuList.filter { sku -> sku.isVisible }
    return if (visibleList.size > 3) {
        Pair(visibleList, null)
    } else {
        // take(2) caps the recommended cards at two. With three visible SKUs that are all
        // recommended, this gives the first two, an empty otherList and no extra entry, so the
        // third SKU is not shown.
        val recommendedList = visibleList.filter { sku -> sku.isRecommended }.take(2)
        val otherList = visibleList.filter { sku -> !sku.isRecommended }
        if (recommendedList.size < 2) {
            // With fewer than two recommended SKUs, every visible SKU becomes a card, recommended
            // ones first. For example, one recommended and two others give [R, O1, O2] and no
            // extra entry.
            Pair(recommendedList + otherList, null)
        } else {
            // The extra entry can only come from otherList, so it is never recommended. For
            // example, two recommended and one other give [R1, R2] as cards and O1 as the text
            // link.
            Pair(recommendedList, otherList.firstOrNull())
        }
    }
}

internal fun getSkuDisplayName(sku: ProductInfo): String {
    // The SKU's own priceTips text wins. The formatted totalAmount, with 0 as the second argument,
    // is used only when priceTips is empty.
    return if (sku.priceTips.isNotEmpty()) sku.priceTips else formatAmount(sku.totalAmount, 0)
}

@Composable
private fun getSkuSubtitle(sku: ProductInfo, isCompact: Boolean): String {
    // Only SKUs that are both monthly and recommended get a subtitle. A null avgPriceTipsPerMonth
    // is passed to the format as an empty string rather than hiding the line.
    return if (!sku.isMonthly || !sku.isRecommended) "" else stringResource(
        Res.string.sku_avg_monthly_price_format, sku.avgPriceTipsPerMonth ?: ""
    )
}

@Composable
private fun getVipBadgeText(sku: ProductInfo): String {
    // Recommended SKUs get an empty badge. The extra entry chosen by splitSkuList is never
    // recommended, so the text link always gets the renew-price wording.
    return if (sku.isRecommended) {
        ""
    } else {
        val periodText =
            stringResource(if (sku.isMonthly) Res.string.sku_period_month else Res.string.sku_period_year)
        // currencyTips and priceTips are joined with no separator before they go into the renew
        // format, alongside the month or year period label.
        stringResource(Res.string.sku_renew_price_format, sku.currencyTips + sku.priceTips, periodText)
    }
}

@Composable
private fun ColumnScope.SkuInTextViewNew(
    sku: ProductInfo?,
    onSkuClick: () -> Unit
) {
    // The row keeps its fixed 20dp height and padding even when sku is null, so the panel takes
    // the same space with or without an extra entry.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(top = 12.dp, bottom = 16.dp).fillMaxWidth().height(20.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        sku?.let {
            Text(
                text = getVipBadgeText(sku),
                modifier = Modifier.click { onSkuClick() }.alignByBaseline(),
                fontWeight = FontWeight.SemiBold,
                fontSize = 12.sp,
                color = Color(0xE5010409),
                lineHeight = 20.sp
            )
            Image(
                painter = painterResource(MainRes.drawable.ic_sku_arrow),
                contentDescription = null,
                modifier = Modifier.padding(top = if (PlatformService.getInstance().appContext.region == "CN") 4.dp else 0.dp).size(10.dp)
            )
        }
    }
}

@Composable
internal fun SkuItem(
    isSelected: Boolean = false,
    sku: ProductInfo,
    isCompact: Boolean = false,
    onClick: () -> Unit
) {
    // The border uses the same 16dp corner radius as the background below, so the outline follows
    // the card's rounded shape.
    val selectedBorder =
        if (isSelected) {
            Modifier.border(1.5.dp, Color.Black, shape = RoundedCornerShape(16.dp))
        } else {
            Modifier
        }
    val selectedBg = if (isSelected) Color.White else Color(0x0F16599C)
    val title = getSkuTitle(sku, isCompact)
    val subtitle = getSkuSubtitle(sku, isCompact)
    val priceDisplay = getSkuDisplayName(sku)
    val currency = sku.currencyTips
    val titleColor = Color.Black
    val fontWeight = if (isCompact) FontWeight.Bold else FontWeight.Normal

    // The fixed 78dp height minus 4dp vertical padding on each side leaves 70dp for the title,
    // subtitle and price.
    Row(
        Modifier.then(selectedBorder).fillMaxWidth()
            .height(78.dp)
            .background(selectedBg, RoundedCornerShape(16.dp)).padding(
                horizontal = 24.dp, vertical = 4.dp
            )
            .click { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier.weight(1f),// 价格左侧文本区域允许被挤压
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title may wrap to two lines with no ellipsis. heightIn keeps at least 20dp
                // even for short or empty titles.
                Text(
                    text = title,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = fontWeight,
                        color = titleColor
                    ),
                    modifier = Modifier.heightIn(min = 20.dp),
                    maxLines = 2,
                )
            }
            // The 4dp gap is added only with the subtitle, so cards without one keep the title
            // alone at the top of the column.
            if (subtitle.isNotEmpty()) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color(0x8F010E23)
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        // Bottom alignment plus alignByBaseline on both texts makes the 16sp currency sit on the
        // same baseline as the 28sp price. Both use the compact or regular price font, depending
        // on isCompact.
        Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Bottom) {
            val currencyFont = FontFamily(
                Font(if (isCompact) MainRes.font.sku_price_font_compact else MainRes.font.sku_price_font_regular)
            )

            Text(
                text = currency,
                modifier = Modifier.alignByBaseline(),
                style = TextStyle(
                    fontFamily = currencyFont,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = titleColor
                )
            )
            val priceFontFamily = FontFamily(
                Font(if (isCompact) MainRes.font.sku_price_font_compact else MainRes.font.sku_price_font_regular)
            )
            Text(
                text = priceDisplay,
                modifier = Modifier.alignByBaseline(),
                style = TextStyle(
                    fontFamily = priceFontFamily,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    color = titleColor
                ),
            )
        }
    }
}

@Composable
internal fun SubscribeSkuPanel(
    selectedSku: ProductInfo?,
    curVipLevel: VipLevel,
    isCompact: Boolean = false,
    skuList: List<ProductInfo>,
    appList: List<String>,
    userInfo: UserDetailInfo?,
    onSkuClick: ((ProductInfo) -> Unit)? = null,
    onExtraSkuClick: ((ProductInfo) -> Unit)? = null
) {
    // These locals shadow the skuList and selectedSku parameters from here on, so every later
    // reference means the card list after splitting. The extra vipSku is never part of that list.
    val (skuList, vipSku) = splitSkuList(userInfo, curVipLevel, skuList)

    // 默认选中逻辑
    val selectedSku =
        if (skuList.any { it.productId == selectedSku?.productId }) {
            selectedSku
        } else {
            // The fallback first card is reported through onSkuClick during composition so the
            // caller can store it. It is reported again on each composition until the caller
            // passes a selection that is in the list. An empty list leaves nothing selected and
            // reports nothing.
            skuList.firstOrNull()?.also { newSelectedSku ->
                onSkuClick?.invoke(newSelectedSku)
            }
        }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        skuList.forEachIndexed { index, sku ->
            SkuItem(
                isSelected = selectedSku?.productId == sku.productId,
                sku = sku,
                isCompact = isCompact,
                onClick = { onSkuClick?.invoke(sku) }
            )
            // Spacers go only between cards. Three cards get two 8dp gaps and none after the last.
            if (index != skuList.lastIndex) Spacer(Modifier.height(8.dp))
        }
        // The text row is always composed. With a null vipSku it stays empty, and the click lambda
        // ignores taps.
        SkuInTextViewNew(vipSku) {
            vipSku?.let {
                onExtraSkuClick?.invoke(it)
            }
        }
    }
}
