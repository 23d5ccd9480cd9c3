/*
 * Draws a full-screen dialog in Compose. CMPDialog takes colors and shapes from the
 * UIDependencyService singleton and lays a translucent black layer over the whole screen, with
 * DialogContent on top of it. DialogContent reads the title, message, options and button texts
 * from the view model and places them in a rounded card. It reports taps back to the view model:
 * link taps, checkbox toggles, and up to three buttons. The options, the secondary button and the
 * footer button are drawn only when their view-model values are not null.
 */
@file:JvmName("CMPDialogKt")

package com.lemon.clipmonetize.compliancemp.ui.widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lemon.clipmonetize.compliancemp.ui.UIDependencyService
import com.lemon.clipmonetize.compliancemp.ui.theme.ColorProvider
import com.lemon.clipmonetize.compliancemp.ui.theme.SizeProvider

@Composable
fun CMPDialog(viewModel: CMPDialogViewModel) {
    // Both providers are read from the same service each time this composable runs, and they
    // supply every color and shape used below.
    val colorProvider = UIDependencyService.getInstance().provider().colorProvider()
    val sizeProvider = UIDependencyService.getInstance().provider().sizeProvider()
    val primaryButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorProvider.buttonPrimary(),
        contentColor = colorProvider.buttonText()
    )
    // The secondary and footer buttons share these colors: a transparent fill, so only their text
    // color sets them apart from the card.
    val secondaryButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        contentColor = colorProvider.buttonSecondary()
    )
    // Despite its name, outlineRadius is used only as the card's inner horizontal and top padding;
    // the card's corners come from sizeProvider.large().
    val outlineRadius = 24.dp
    val buttonHeight = 44.dp
    // Black at 60% opacity, so the screen behind the dialog stays faintly visible.
    val background = Color.Black.copy(alpha = 0.6f)

    Surface(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight(), color = background) {
        // All styling is passed down, so DialogContent never queries the service itself.
        DialogContent(
            viewModel,
            colorProvider,
            sizeProvider,
            outlineRadius,
            buttonHeight,
            primaryButtonColors,
            secondaryButtonColors
        )
    }
}

/**
 * 负责绘制对话框内容
 */
@Composable
private fun DialogContent(
    viewModel: CMPDialogViewModel,
    colorProvider: ColorProvider,
    sizeProvider: SizeProvider,
    outlineRadius: Dp,
    buttonHeight: Dp,
    primaryButtonColors: ButtonColors,
    secondaryButtonColors: ButtonColors,
) {
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        // True when a second or third button will be drawn; the card's bottom inner padding then
        // drops from outlineRadius (24dp) to 8dp.
        val needButtonArea = viewModel.secondaryButtonText != null || viewModel.footerText != null
        // This padding is applied on all four sides, not only the bottom, so the card sits 48dp in
        // from every screen edge.
        val messageColumnBottomPadding = 48.dp
        // 每行最大宽度
        val contentWidth = Modifier.fillMaxWidth()
        // Modifier order matters here: the 48dp padding comes first and acts as an outer margin,
        // then clip and background paint the rounded card, then the later paddings inset the
        // content inside it.
        Column(
            modifier = Modifier
                .padding(messageColumnBottomPadding)
                .then(contentWidth)
                .clip(sizeProvider.large())
                .background(color = colorProvider.backgroundPrimary(), shape = sizeProvider.large())
                .padding(horizontal = outlineRadius)
                .padding(top = outlineRadius, bottom = if (needButtonArea) 8.dp else outlineRadius),
        ) {
            // 对话框标题
            Text(
                text = viewModel.title,
                modifier = contentWidth.then(Modifier.padding(horizontal = 16.dp))
                    .padding(bottom = 8.dp),
                color = colorProvider.textPrimary(),
                textAlign = TextAlign.Center,
                maxLines = 3,
                style = MaterialTheme.typography.h5
            )
            // weight(1f, false) gives the message column only the height left after the title,
            // options and buttons are measured, and it scrolls when the text is longer; with fill
            // false it shrinks to fit short text. A tap looks up "URL" annotations at the exact
            // tapped offset and passes the first match's item to notifyLinkClick, while taps
            // outside links do nothing.
            Column(
                modifier = Modifier.weight(1f, false).verticalScroll(rememberScrollState()),
            ) {
                // 对话框提示内容
                ClickableText(
                    text = viewModel.content.toAnnotatedString(),
                    style = MaterialTheme.typography.subtitle1
                        .copy(color = colorProvider.textSecondary(), textAlign = TextAlign.Center),
                    modifier = Modifier.then(contentWidth),
                    onClick = {
                              viewModel.content.toAnnotatedString().getStringAnnotations("URL", it, it)
                                  .firstOrNull()?.let { annotation ->
                                      viewModel.notifyLinkClick(annotation.item)
                                  }
                    })
            }
            // 可选框
            viewModel.options?.forEachIndexed { index, message ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // optionStates_ is indexed in step with options, so it needs at least as many
                    // entries. The box shows the stored state, and a toggle only calls
                    // setOptionState.
                    Checkbox(checked = viewModel.optionStates_[index], onCheckedChange = {
                        viewModel.setOptionState(index, it)
                    })
                    // Only the first element of each option pair is shown.
                    Text(message.first, maxLines = 3)
                }
            }
            // 对话框操作按钮
            Column {

                // The primary button always appears. A 20dp top gap separates it from the content,
                // and the zero-width transparent border hides the outline.
                OutlinedButton(modifier = Modifier.padding(top = 20.dp).then(contentWidth).height(buttonHeight),
                    border = BorderStroke(0.dp, Color.Transparent),
                    shape = sizeProvider.button(),
                    colors = primaryButtonColors,
                    onClick = viewModel::triggerPrimaryAction,
                    content = {
                        Text(text = viewModel.primaryButtonText, style = MaterialTheme.typography.button)
                    }
                )
                // No shape is passed here, so this button uses OutlinedButton's default shape
                // rather than sizeProvider.button().
                viewModel.secondaryButtonText?.let {
                    OutlinedButton(modifier = contentWidth.then(Modifier.height(buttonHeight)),
                        border = BorderStroke(0.dp, Color.Transparent),
                        colors = secondaryButtonColors,
                        onClick = viewModel::triggerSecondaryAction,
                        content = {
                            Text(text = it, style = MaterialTheme.typography.body1)
                        }
                    )
                }
                // The footer text is drawn as a third text button, styled like the secondary one,
                // and it calls triggerTertiaryAction.
                viewModel.footerText?.let {
                    OutlinedButton(modifier = contentWidth.then(Modifier.height(buttonHeight)),
                        border = BorderStroke(0.dp, Color.Transparent),
                        colors = secondaryButtonColors,
                        onClick = viewModel::triggerTertiaryAction,
                        content = {
                            Text(text = it, style = MaterialTheme.typography.body1)
                        }
                    )
                }
            }
        }
    }
}
