/*
 * Reserves a fixed width of blank space within a text run, drawing nothing, so the characters it
 * covers show as an empty gap.
 */
package com.bytedance.dreamina.ui.textview

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** A blank gap of [width] pixels inside a text. */
class EmptySpan(private val width: Int) : ReplacementSpan() {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = width

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) = Unit
}
