/*
 * Draws a tappable agreement line: a checkbox icon is embedded at the start of an annotated
 * string, followed by the agreement text, the first link's title tagged as a link span, and an
 * optional notice. A tap maps to a character offset through the cached text layout. A tap on the
 * tagged span goes to the link callback, and a tap anywhere else flips the checked value through
 * onCheckedChange. Separately, when isChecked turns true, the row shakes sideways, driven by an
 * Animatable that is read inside a graphics layer.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.agreement

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.Res as MainRes
import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.icon_checkbox_checked
import clipmonetize.business.commerce_page.commerce_page_dreamina_main.generated.resources.icon_checkbox_unchecked
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.Res
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.agreement_default_text
import clipmonetize.business.commerce_page.commerce_page_dreamina_oversea.generated.resources.agreement_notice

import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.AgreementLink
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.utils.toDisplayText
import com.lemon.lv.clipmonetize.platform.PlatformService

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource

/**
 * No-op default for onLinkClick, so link taps do nothing unless the caller passes a handler.
 */
fun ignoreLinkClick(url: AgreementLink) {}

/**
 * The icon and every toggle use checked, while isChecked only keys the shake effect, so the two
 * can differ; linkConfig must be non-empty because first() throws on an empty list.
 */
@Composable
fun AgreementNew(
    modifier: Modifier = Modifier,
    text: String? = stringResource(Res.string.agreement_default_text).toDisplayText(),
    linkConfig: List<AgreementLink>,
    checked: Boolean,
    isChecked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
    onLinkClick: (AgreementLink) -> Unit = ::ignoreLinkClick,
) {
    // Horizontal shake offset in dp; it rests at 0 and is read on each layer draw rather than
    // through recomposition.
    val shakeOffset = remember { Animatable(0f) }
    val interactionSource = remember { MutableInteractionSource() }

    // 构造带有内嵌内容的文本
    val annotatedText = buildAnnotatedString {
        // The id "checkbox" must match the key in inlineContent below, or this placeholder renders
        // nothing.
        appendInlineContent("checkbox")
        append(" ")
        append(text ?: "")
        // Only the first link is tagged, so any further entries in linkConfig are never shown.
        pushStringAnnotation(
            tag = "PAYMENT_AGREEMENT",
            annotation = linkConfig.first().url,
        )
        withStyle(
            style = SpanStyle(
                color = Color(0xE5010409),
            )
        ) {
            append(linkConfig.first().title.toDisplayText())
        }
        // Closing the annotation here limits the link span to the title, so taps on the trailing
        // space or the notice fall through to toggling.
        pop()
        append(" ")
        if (PlatformService.getInstance().isAgreementNoticeEnabled()) {
            append(stringResource(Res.string.agreement_notice).toDisplayText())
        }
    }

    // 定义内嵌内容映射
    val inlineContent = mapOf(
        "checkbox" to InlineTextContent(
            placeholder = Placeholder(
                width = 12.sp,
                height = 12.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) {
            // Redrawn from checked on each recomposition; Color.Unspecified keeps the vector's own
            // colors, and the 12.dp size fills the 12.sp placeholder.
            Icon(
                imageVector = vectorResource(
                    if (checked) MainRes.drawable.icon_checkbox_checked else MainRes.drawable.icon_checkbox_unchecked
                ),
                contentDescription = "check_icon",
                modifier = Modifier.size(12.dp),
                tint = Color.Unspecified,
            )
        }
    )

    // Shake the row horizontally when isChecked becomes true
    LaunchedEffect(isChecked) {
        // Keyed on isChecked, so the effect restarts whenever that value changes, but only a
        // change to true starts the animation.
        if (isChecked) {
            val keyframesSpec = keyframes<Float> {
                /* Specify the duration of the animation */
                durationMillis = 1000
                /* Specify values, timings and easings */
                0f at 0 with FastOutSlowInEasing
                -3f at 100
                // The offset alternates between -3 and 3 dp every 100 ms, giving five full swings
                // in 1000 ms; FastOutSlowInEasing applies only to the first 0 to 100 ms segment.
                3f at 200
                -3f at 300
                3f at 400
                -3f at 500
                3f at 600
                -3f at 700
                3f at 800
                -3f at 900
                0f at 1000
            }
            // The target of 0 matches the last keyframe, so the row ends back at its rest
            // position.
            shakeOffset.animateTo(
                targetValue = 0f,
                animationSpec = keyframesSpec,
            )
        }
    }

    Row(
        modifier = modifier
            .wrapContentSize()
            .graphicsLayer { applyShakeOffset(shakeOffset, this) }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                // Row-level taps toggle from the same checked value as taps on the text, so both
                // paths produce the same result.
                onCheckboxClick(onCheckedChange, checked)
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ClickableTextWithInlineContent(
            inlineContent = inlineContent,
            text = annotatedText,
            style = TextStyle(
                color = Color(0x8F010E23),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            ),
            onClick = { offset ->
                onAnnotatedTextClick(annotatedText, onCheckedChange, checked, onLinkClick, linkConfig, offset)
            }
        )
    }
}

/**
 * Nothing is stored here; the caller must pass the new value back through checked for the icon to
 * change.
 */
private fun onCheckboxClick(onCheckedChange: (Boolean) -> Unit, checked: Boolean) {
    onCheckedChange(!checked)
}


@Composable
fun ClickableTextWithInlineContent(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    maxLines: Int = Int.MAX_VALUE,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onClick: (Int) -> Unit
) {
    // Null until the first layout pass, so taps that arrive before it are ignored.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    // Keyed on onClick, so the detector restarts whenever a new callback instance arrives, which
    // happens on every recomposition of AgreementNew.
    val pressIndicator = Modifier.pointerInput(onClick) {
        detectTapGestures(
            onTap = { position ->
                layoutResult.value?.let { result ->
                    val offset = result.getOffsetForPosition(position)
                    onClick(offset)
                }
            }
        )
    }

    BasicText(
        text = text,
        modifier = modifier then pressIndicator,
        style = style,
        onTextLayout = { storeLayoutResult(layoutResult, it) },
        maxLines = maxLines,
        inlineContent = inlineContent,
    )
}

private fun storeLayoutResult(
    layoutResult: MutableState<TextLayoutResult?>,
    it: TextLayoutResult
) {
    // Replaced on every layout, so offsets always match the text as it is currently laid out.
    layoutResult.value = it
}

private fun applyShakeOffset(
    shakeOffset: Animatable<Float, AnimationVector1D>,
    it: GraphicsLayerScope
) {
    it.run {
        shakeOffset.value.dp.let {
            // toPx uses the layer's density; for example, -3 dp at a density of 2 gives -6 px.
            translationX = it.toPx()
        }
    }
}

private fun onAnnotatedTextClick(
    annotatedText: AnnotatedString,
    onCheckedChange: (Boolean) -> Unit,
    checked: Boolean,
    onLinkClick: (AgreementLink) -> Unit,
    linkConfig: List<AgreementLink>,
    offset: Int
) {
    // With start equal to end, only annotations whose range covers the tapped offset are returned.
    // For example, in "☐ Agree Terms", if Terms spans offsets 9 to 14, a tap at 10 opens the link
    // and a tap at 3 toggles.
    annotatedText.getStringAnnotations(
        tag = "PAYMENT_AGREEMENT",
        start = offset,
        end = offset
    ).firstOrNull()?.let {
        // The annotation's url is not read; the callback always receives linkConfig.first().
        onLinkClick.invoke(linkConfig.first())
    } ?: run {
        onCheckedChange(!checked)
    }
}
