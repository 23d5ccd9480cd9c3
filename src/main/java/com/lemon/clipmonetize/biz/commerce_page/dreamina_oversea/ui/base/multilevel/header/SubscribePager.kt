/*
 * Draws the subscribe page head from values the caller passes in and keeps no state of its own.
 * The current tier is worked out from the first SKU's platform level. The tab row comes from
 * VipLevel, and the benefit lines come from multiBenefit for that tier. Tab taps are only reported
 * through onTabClick and onTabChange, so the header changes only when the caller hands in a
 * different vipSku.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.multilevel.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.MultipleBenefitItemOfVip
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.VipLevel
import com.lemon.clipmonetize.biz.product_service.ProductInfo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.SubscribeDialogType
import com.lemon.lv.clipmonetize.core.PlatformDelegate
import com.lemon.lv.clipmonetize.data.UserDetailInfo

/**
 * The page head: one tab per tier (the standard one only when it is shown), the chosen tier's
 * benefits, and the invoice tip link. [scrollOverflow] keeps the tabs below the nav bar.
 */
@Composable
fun subscribePager(
    scrollOverflow: Int,
    showStandard: Boolean,
    vipSku: List<ProductInfo>,
    multiBenefit: MultipleBenefitItemOfVip?,
    sku: ProductInfo?,
    userDetail: UserDetailInfo?,
    onTabClick: (VipLevel) -> Unit,
    onTabChange: (VipLevel, VipLevel) -> Unit,
    onClickInvoice: () -> Unit,
) {
    // The tier shown is the one whose SKUs the page hands in.
    val delegate = PlatformDelegate.getInstance()
    // Maps the first SKU's level to a VipLevel by checking the platform's three levels in order.
    // An empty list, or a level that matches none of them, gives null.
    val current = when (vipSku.firstOrNull()?.level) {
        delegate.standardVipLevel -> VipLevel.STANDARD
        delegate.advancedVipLevel -> VipLevel.ARTISAN
        delegate.premiumVipLevel -> VipLevel.MAESTRO
        else -> null
    }
    // scrollOverflow is read as dp: for example, 56 pushes the whole column 56.dp down.
    Column(modifier = Modifier.fillMaxWidth().padding(top = scrollOverflow.dp, start = 20.dp, end = 20.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // values() runs STANDARD, ARTISAN, MAESTRO, so the tabs go from lowest to highest
            // tier. With showStandard false, only ARTISAN and MAESTRO appear.
            VipLevel.values().filter { showStandard || it != VipLevel.STANDARD }.forEach { level ->
                BasicText(
                    text = level.name,
                    modifier = Modifier.clickable {
                        // Fires on every tap, including a tap on the tier already shown.
                        onTabClick(level)
                        // Reports (old, new) only when the current tier is known and differs. For
                        // example, with ARTISAN current, a tap on MAESTRO gives
                        // onTabChange(ARTISAN, MAESTRO). A null current skips this call.
                        current?.let { old -> if (old != level) onTabChange(old, level) }
                    },
                    style = TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
                )
            }
        }
        // No benefit lines are drawn when the tier is null, multiBenefit is null, or that tier has
        // no benefit entry.
        current?.let { level ->
            multiBenefit?.getBenefitByLevel(level)?.standard?.forEach {
                // Each string in the tier's standard list becomes its own line.
                BasicText(text = it, style = TextStyle(color = Color(0xCCFFFFFF), fontSize = 13.sp))
            }
        }
        // The link's text is the dialog type value itself, "invoice_tip". A tap only calls
        // onClickInvoice.
        BasicText(
            text = SubscribeDialogType.InvoiceTip.value,
            modifier = Modifier.clickable(onClick = onClickInvoice),
            style = TextStyle(color = Color(0x8FFFFFFF), fontSize = 12.sp),
        )
    }
}
