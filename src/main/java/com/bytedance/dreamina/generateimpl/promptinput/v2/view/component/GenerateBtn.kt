/*
 * Draws the prompt input's generate buttons in Compose: a round 28 dp submit icon, and a wider bar
 * that pairs a cost or free-uses label with a Generate action. Both buttons take an
 * InputGenBtnState and show a rotating drawable only for Loading. The rotation angle comes from a
 * one-second linear infinite transition, and every other state shows the idle look. GenerateBtn
 * asks BusinessApi, fetched through Broker, whether credit mode is on, then hands the label to
 * CreditCount or FreeTimesForMvp. CreditCount reads benefit and free-use counts from BusinessApi
 * and formats them with CreditUtil.
 */
package com.bytedance.dreamina.generateimpl.promptinput.v2.view.component

import android.graphics.Typeface
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.generateimpl.util.CreditUtil
import com.bytedance.dreamina.ui.compose.clickableWithInteraction
import com.bytedance.dreamina.ui.theme.DreaminaTheme
import com.bytedance.dreamina.utils.getPluralString
import com.bytedance.dreamina.utils.getString
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.dreamina.R

/**
 * Round submit button with no label; the caller supplies the state and the action, and onClick is
 * wired the same way in every state, including Loading.
 */
@Composable
fun SubmitGenerateBtn(
    modifier: Modifier = Modifier,
    state: InputGenBtnState,
    onClick: () -> Unit,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "InfiniteTransition")

    // The angle climbs linearly from 0 to 360 over 1000 ms and then jumps back to 0, so at 250 ms
    // the image is turned 90 degrees; Restart keeps the turn going one way instead of playing it
    // backwards.
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "Rotation"
    )


    DreaminaTheme {
        Box(modifier = modifier
            .size(28.dp)
            .clickableWithInteraction(
                remember { MutableInteractionSource() },
                null,
                onClick = onClick
            ), contentAlignment = Alignment.Center) {
            // Only Loading is singled out; any other state falls to the else branch and shows the
            // static icon on a circular primary background, padded 6 dp inside the 28 dp box.
            when (state) {
                InputGenBtnState.Loading -> {
                    Image(
                        painter = painterResource(id = R.drawable.m1),
                        contentDescription = null,
                        modifier = Modifier
                            .size(28.dp)
                            .rotate(angle)
                    )
                }

                else -> {
                    Image(
                        painter = painterResource(id =com.bytedance.dreamina.businessapi.R.drawable.v1),
                        contentDescription = null,
                        modifier = Modifier
                            .size(28.dp)
                            .background(
                                DreaminaTheme.colors.primary.background,
                                CircleShape
                            )
                            .padding(6.dp)
                    )
                }
            }
        }
    }
}

/**
 * Bar-style generate button with a label on the left and a clickable rounded block on the right;
 * credit is shown as a balance in credit mode and as a free-use count otherwise.
 */
@Composable
fun GenerateBtn(
    modifier: Modifier = Modifier,
    state: InputGenBtnState,
    creditType: Int,
    benefitResource: BenefitResource?,
    credit: Long,
    showDetail: Boolean = false,
    onClick: () -> Unit
) {
    val infiniteTransition = rememberInfiniteTransition(label = "InfiniteTransition")
    // Services are resolved from Broker once and kept with remember, so later recompositions reuse
    // the same instances; the cast assumes Broker returns an object of the requested interface.
    val accountService = remember { Broker.get().with(IAccountService::class.java).get() as IAccountService }
    val businessApi = remember { Broker.get().with(BusinessApi::class.java).get() as BusinessApi }

    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "Rotation"
    )

    DreaminaTheme {
        Row(
            modifier = modifier.height(36.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The mode is read on each recomposition, so the label switches between the credit
            // display and the free-uses display whenever isCreditMode returns a different value.
            if (businessApi.isCreditMode())
                CreditCount(benefitResource, businessApi, credit, creditType, showDetail)
            else
                FreeTimesForMvp(credit)
            Spacer(modifier = Modifier.width(8.dp))
            // Inside the parent Row, fillMaxWidth takes whatever width is left after the label and
            // the 8 dp spacer, so the click target stretches to the end of the row; indication =
            // null suppresses the press ripple.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxWidth()
                    .background(
                        DreaminaTheme.colors.primary.background,
                        RoundedCornerShape(8.dp),
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClick
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                when (state) {
                    // The spinner replaces the text but keeps the same 12 dp by 4 dp padding, so
                    // the block keeps a similar size while loading.
                    InputGenBtnState.Loading -> {
                        Image(
                            painter = painterResource(id = R.drawable.m0),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(horizontal = 12.dp, vertical = 4.dp)
                                .size(24.dp)
                                .rotate(angle)
                        )
                    }

                    else -> {
                        Text(
                            text = getString(R.string.app_generate_btn),
                            modifier = Modifier
                                .padding(horizontal = 12.dp, vertical = 4.dp)
                                .wrapContentSize()
                                .wrapContentHeight(),
                            style = TextStyle(
                                color = DreaminaTheme.colors.surface.onBackground,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 16.sp
                            )
                        )
                    }
                }
            }
        }
    }

}

/**
 * Chooses between two labels: a fixed zero with the icon when a benefit is available and no credit
 * is left, or a formatted count in every other case.
 */
@Composable
fun CreditCount(
    benefitResource: BenefitResource?,
    businessApi: BusinessApi,
    credit: Long,
    creditType: Int,
    showDetail: Boolean = false
) {
    // A null resource counts as 0, so the branch below only takes effect when a resource is
    // given.
    val benefitCount = if (benefitResource != null)
        businessApi.getBenefitCount("GenerateBtn", benefitResource)
    else 0L

    // Example: a benefit count of 3 with credit 0 shows the icon and the literal "0"; the same
    // benefit count with credit 5 goes to the else branch and shows the formatted balance.
    if (benefitCount > 0L && credit == 0L) {
        Image(
            painter = painterResource(R.drawable.i2),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 4.dp)
                .size(16.dp))

        // The typeface is loaded from the app's bundled font asset through the current Context;
        // createFromAsset throws if the asset cannot be found.
        val typeface = Typeface.createFromAsset(LocalContext.current.assets, "font/Montserrat_Regular.ttf")
        Text(
            modifier = Modifier.wrapContentSize(),
            text = "0",
            style = TextStyle(
                color = DreaminaTheme.colors.text.main,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(typeface),
                lineHeight = 20.sp
            )
        )
    } else {
        // The free uses left, where there are some, take the place of the icon and the balance.
        val freeTimes = businessApi.freeCount().current() ?: 0L
        // This null check is the only test of whether free uses are shown, so CreditUtil alone
        // decides which counts format to null and therefore when the icon appears.
        if (CreditUtil.formatFreeTimes(freeTimes) == null) {
            Image(
                painter = painterResource(R.drawable.i2),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(16.dp))
        }
        val typeface = Typeface.createFromAsset(LocalContext.current.assets, "font/Montserrat_Regular.ttf")
        // The free-use count and the credit, narrowed from Long to Int, go to formatCredit
        // together, so one string covers both cases; showDetail is passed through unchanged.
        Text(
            text = CreditUtil.formatCredit(freeTimes, credit.toInt(), showDetail),
            modifier = Modifier.wrapContentSize(),
            style = TextStyle(
                color = DreaminaTheme.colors.text.main,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(typeface),
                lineHeight = 20.sp
            )
        )
    }
}

/**
 * Label shown when credit mode is off: a localized short plural of the free-use count, placed
 * after a 12 dp indent.
 */
@Composable
fun FreeTimesForMvp(freeTimes: Long) {
    // The Int count picks the plural form and the Long is the format argument; for example, a
    // count of 1 selects the "one" form in locales that have it, and 5 selects "other" in English.
    val text = getPluralString(R.plurals.app_m10n_tag_uses_short, freeTimes.toInt(), freeTimes)
    val context = LocalContext.current
    val typeface = Typeface.createFromAsset(context.assets, "font/Montserrat_Regular.ttf")

    val fontFamily = FontFamily(typeface)
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Offsets the text 12 dp from the start of the row, since this label has no icon before
        // it.
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            modifier = Modifier.wrapContentSize(),
            text = text,
            style = TextStyle(
                color = DreaminaTheme.colors.text.main,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily,
                lineHeight = 16.sp
            )
        )
    }
}
