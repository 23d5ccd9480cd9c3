/*
 * Shows a modal Compose dialog: a light, rounded card with an optional bold title, a body, and
 * optional confirm and cancel actions stacked top to bottom. The title and each action appear only
 * when their text is non-null. The body slot always renders: customContent if it is given,
 * otherwise the message text. Confirm and cancel only run the caller's callbacks, so the caller
 * hides the dialog by dropping it from composition.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.lemon.clipmonetize.biz.commerce_page.base.ui.utils.click

/**
 * @param title 标题文案
 * @param message 文案内容
 * @param confirmText 确认按钮文案
 * @param cancelText 取消按钮文案
 */
@Composable
fun CommonDialog(
    title: String? = null,
    message: String? = null,
    customContent: (@Composable () -> Unit)? = null,  // 自定义内容
    confirmText: String? = null,
    cancelText: String? = null,
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    // Turning off platform default width lets the outer Box's padding set the side margins. The
    // empty onDismissRequest means a back press or an outside tap does not close the dialog.
    Dialog(
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
        onDismissRequest = {
        }
    ) {
        // Padding is applied before fillMaxWidth, so the card is the window width minus 88dp. For
        // example, a 360dp-wide window gives a 272dp card.
        Box(
            modifier = Modifier
                .padding(horizontal = 44.dp)  // 添加水平边距
                .fillMaxWidth()  // Box 宽度填充整个屏幕
        ) {
            // This Box only paints the rounded background. The Column inside adds the 24dp inset.
            Box(
                modifier = Modifier
                    .background(Color(0xFFEBF8FF), shape = RoundedCornerShape(16.dp))
                    .fillMaxWidth()
            ) {
                // The children are centered horizontally. Because the Texts are not width-filling,
                // a short title or message shows centered despite TextAlign.Start. Only wrapped,
                // multi-line text reads as left-aligned.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .padding(24.dp)
                        .fillMaxWidth()
                ) {
                    // 显示标题
                    title?.let {
                        // The 8dp bottom padding is the only gap between the title and the body.
                        Text(
                            text = it,
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                fontSize = 16.sp,
                                color = Color(0xFF000000),
                                fontWeight = FontWeight.Bold
                            ),
                            modifier = Modifier.padding(bottom = 8.dp)
                        )
                    }

                    // 显示内容（优先使用customContent，否则使用message）
                    if (customContent != null) {
                        // When both customContent and message are given, customContent wins and
                        // message is ignored. Custom content gets none of the message's 20dp
                        // bottom spacing, so it must add its own gap before the buttons.
                        customContent()
                    } else {
                        // When neither customContent nor message is given, this still renders an
                        // empty Text and keeps the 20dp gap above the buttons.
                        Text(
                            text = message ?: "",
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                fontSize = 14.sp,
                                color = Color(0xFF4D525A),
                                fontWeight = FontWeight.Medium
                            ),
                            modifier = Modifier.padding(bottom = 20.dp)
                        )
                    }

                    // 确认按钮
                    confirmText?.let {
                        // The black 44dp-tall bar spans the full card width. The whole bar is the
                        // tap target for onConfirm.
                        Box(
                            contentAlignment = Alignment.Center,  // 使 Box 内的内容居中
                            modifier = Modifier
                                .background(Color.Black, shape = RoundedCornerShape(16.dp))
                                .height(44.dp)
                                .fillMaxWidth()
                                .click { onConfirm() }
                        ) {
                            // The label reuses the card's background color, so it reads as light
                            // text on the black bar.
                            Text(
                                text = it,
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    color = Color(0xFFEBF8FF),
                                    fontWeight = FontWeight.Bold
                                )
                            )
                        }
                    }

                    // 取消按钮
                    cancelText?.let {
                        // The top padding comes before height in the chain, so the row takes 36dp
                        // in total. The click handler sits after height, so only the inner 20dp
                        // strip responds, not the 16dp gap above it.
                        Box(
                            contentAlignment = Alignment.Center,  // 使 Box 内的内容居中
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .height(20.dp)
                                .fillMaxWidth()
                                .click { onCancel() }
                        ) {
                            // This label has no background, so it shows as a text-only secondary
                            // action under the confirm bar.
                            Text(
                                text = it,
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    color = Color(0xFF22252A),
                                    fontWeight = FontWeight.Bold
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
