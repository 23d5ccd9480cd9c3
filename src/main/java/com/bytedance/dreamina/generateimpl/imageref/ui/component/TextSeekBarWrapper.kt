/*
 * Stacks a 0..100 SeekBar under a label that shows its progress and tracks the thumb. The bar's
 * own listener refreshes the label, then forwards each event to the listener set by setListener;
 * the label is moved again after each layout.
 */
package com.bytedance.dreamina.generateimpl.imageref.ui.component

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * A 0..100 seek bar with its value shown above the thumb while that is enabled.
 */
class TextSeekBarWrapper(context: Context) : FrameLayout(context) {
    private val seekBar = SeekBar(context).apply { max = 100 }
    private val valueText = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 12f
        visibility = View.GONE
    }
    /**
     * Null until setListener is called; bar events before that only move the label.
     */
    private var listener: SeekBar.OnSeekBarChangeListener? = null

    init {
        addView(valueText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateText()
                listener?.onProgressChanged(bar, progress, fromUser)
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
                listener?.onStartTrackingTouch(bar)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                listener?.onStopTrackingTouch(bar)
            }
        })
    }

    /**
     * Updates the label directly, since the bar reports no change when given its current value.
     */
    fun setProgress(progress: Int) {
        seekBar.progress = progress
        updateText()
    }

    fun setListener(listener: SeekBar.OnSeekBarChangeListener) {
        this.listener = listener
    }

    fun setEnableShowText(enable: Boolean) {
        valueText.visibility = if (enable) View.VISIBLE else View.GONE
        updateText()
    }

    /**
     * Widths are zero until the views are laid out, so the label is placed again here.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateTextPosition()
    }

    private fun updateText() {
        valueText.text = seekBar.progress.toString()
        updateTextPosition()
    }

    private fun updateTextPosition() {
        // Over the thumb: the track runs between the bar's paddings.
        val track = seekBar.width - seekBar.paddingLeft - seekBar.paddingRight
        // E.g. width 300, paddings 20 and 20, progress 50, label 40 wide: track 260, x = 20 + 130
        // - 20 = 130, centring the label on the thumb.
        valueText.translationX = seekBar.paddingLeft + track * seekBar.progress / seekBar.max.toFloat() - valueText.width / 2f
    }
}
