/*
 * Builds an outline whose right side is rounded by radius, treated as dp and converted with
 * DisplayUtils.dpToPx, while the left corners stay square. One path unions two rounded rectangles.
 * The first covers the full bounds. The second covers the left half, reaching 2 dp past the top,
 * bottom and half-width line, with its corners enlarged by the same 2 dp.
 */
package com.bytedance.dreamina.ui.compose.widget

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

import com.bytedance.dreamina.ui.utils.DisplayUtils

class RoundedDShape(private val radius: Float) : Shape {

    override fun createOutline(
        size: Size, layoutDirection: LayoutDirection, density: Density
    ): Outline {
        // 创建一个包含两部分的路径
        val path = Path()

        // 添加第一个圆角矩形（完整的）
        val roundRect1 = RoundRect(
            rect = Rect(
                left = 0f, top = 0f, right = size.width, bottom = size.height
            ), topRight = CornerRadius(DisplayUtils.dpToPx(radius), DisplayUtils.dpToPx(radius)), // 只有右上角为圆角
            bottomRight = CornerRadius(DisplayUtils.dpToPx(radius), DisplayUtils.dpToPx(radius)), // 只有右下角为圆角
        )

        // 添加第二个圆角矩形（覆盖左半部分，并向上、下、右扩展 offset）
        val offset = DisplayUtils.dpToPx(2)
        // With its left edge at 0, this rectangle keeps the left corners square; its top and
        // bottom overhang makes the outline 2 dp taller than size on each side.
        val roundRect2 = RoundRect(
            rect = Rect(
                left = 0f,
                top = 0f - offset,
                right = size.width / 2 + offset,
                bottom = size.height + offset


            ),
            topRight = CornerRadius(DisplayUtils.dpToPx(radius) + offset, DisplayUtils.dpToPx(radius) + offset), // 只有右上角为圆角
            bottomRight = CornerRadius(DisplayUtils.dpToPx(radius) + offset, DisplayUtils.dpToPx(radius) + offset), // 只有右下角为圆角
        )

        path.apply {
            addRoundRect(roundRect1)
            addRoundRect(roundRect2)
            // Both rectangles are added with the same winding, so the overlap stays filled and the
            // outline is their union.
            fillType = PathFillType.NonZero // 使用非零填充规则
        }

        // 返回这个组合路径作为形状的轮廓
        return Outline.Generic(path)
    }
}
