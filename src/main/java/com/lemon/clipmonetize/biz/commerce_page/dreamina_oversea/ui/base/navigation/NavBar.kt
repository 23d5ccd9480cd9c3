/*
 * Draws a stateless bar with two tap targets pinned to opposite ends of one Box. It only forwards
 * taps to onBack and onCredits, so any navigation or credits logic lives with the caller.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.credits_balance_title
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.ic_back
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/** The page's top bar: back on the left, the user's credits on the right. */
@Composable
fun NavBar(modifier: Modifier, onBack: () -> Unit, onCredits: () -> Unit) {
    // The caller's modifier is applied first, then full width and a 44dp height. The 16dp side
    // padding sits inside that box, so the icon and the text sit 16dp from the bar's edges.
    Box(modifier = modifier.fillMaxWidth().height(44.dp).padding(horizontal = 16.dp)) {
        // Only the 24dp icon itself takes the back tap; the rest of the bar's left side does not.
        Image(
            painter = painterResource(Res.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterStart).size(24.dp).clickable(onClick = onBack),
        )
        // Shows the fixed balance title text, not an amount. The whole text is the tap target for
        // onCredits.
        BasicText(
            text = stringResource(Res.string.credits_balance_title),
            modifier = Modifier.align(Alignment.CenterEnd).clickable(onClick = onCredits),
            style = TextStyle(color = Color.White, fontSize = 14.sp),
        )
    }
}
