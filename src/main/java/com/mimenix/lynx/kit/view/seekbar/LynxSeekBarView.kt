/*
 * Wraps an AppCompatSeekBar as a Lynx UI element. Props set the range, progress and tint colours
 * on the native bar, and a finished drag sends the position back to Lynx as an onProgressChanged
 * event. Every setter writes to mSeekBar, which exists only after createView has built the bar and
 * installed its change listener. The listener mirrors each progress change into a field. setEvents
 * records whether the page subscribes, so the event is sent only when something listens.
 */
package com.mimenix.lynx.kit.view.seekbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.bytedance.dreamina.utils.log.BLog
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.ui.LynxUI
import com.lynx.tasm.event.EventsListener
import com.lynx.tasm.event.LynxDetailEvent

class LynxSeekBarView(context: LynxContext) : LynxUI<AppCompatSeekBar>(context) {
    private var progress = 0
    private var maxProgress: Int = 100
    private var secondaryProgress = 0
    private var hasProgressListener = false
    /**
     * Assigned only in createView; reading it before that throws because it is lateinit.
     */
    private lateinit var mSeekBar: AppCompatSeekBar
    override fun createView(context: Context): AppCompatSeekBar {
        mSeekBar = AppCompatSeekBar(context)
        initSeekBar()
        return mSeekBar
    }

    override fun layout() {
        super.layout()
    }

    fun initSeekBar() {
        // Gives the bar a max of 100 before any prop arrives; a later max prop replaces it.
        setMaxProgress(100)
        mSeekBar.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs for user drags and for programmatic changes from setProgress, so the field
                // always holds the bar's latest value when tracking stops.
                this@LynxSeekBarView.progress = progress
                BLog.debug("LynxSeekBarView", "onProgressChanged: " + this@LynxSeekBarView.progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                BLog.debug("LynxSeekBarView", "onStopTrackingTouch: " + this@LynxSeekBarView.progress)
                // The progress is reported to Lynx only once the drag ends, and only if it listens for it
                if (hasProgressListener) {
                    val eventEmitter = lynxContext.eventEmitter
                    // The event targets this element by its sign. For example, releasing the thumb
                    // at 40 sends detail progress = 40.
                    val event= LynxDetailEvent(sign, "onProgressChanged")
                    event.addDetail("progress",this@LynxSeekBarView.progress)
                    eventEmitter.sendCustomEvent(event)
                }
            }
        })
    }

    override fun setEvents(events: MutableMap<String, EventsListener>?) {
        super.setEvents(events)
        BLog.debug("LynxSeekBarView", "events: $events")
        if (events != null) {
            // A null map leaves the previous flag in place instead of clearing it.
            hasProgressListener = events.containsKey("onProgressChanged")
        }
    }


    @LynxProp(name = "progressTint")
    fun setProgressTint(color: String){
        // The colour is normalised first, so "ff0000" is parsed as "#ff0000". Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        mSeekBar.progressTintList= ColorStateList.valueOf(Color.parseColor(color.normalizeColor()))
    }
    @LynxProp(name = "progress",defaultInt = 0)
    fun setProgress(progress: Int) {
        this.progress = progress
        // The bar clamps the value into its range. The change listener then stores the clamped
        // value: with max 100, setting 150 leaves progress at 100.
        mSeekBar.progress = this.progress
    }
    @LynxProp(name = "progressBackgroundTint")
    fun setProgressBackgroundTint(color: String){
        mSeekBar.progressBackgroundTintList= ColorStateList.valueOf(Color.parseColor(color.normalizeColor()))
    }

    @LynxProp(name = "thumbTint")
    fun setThumbTint(color: String){
        mSeekBar.thumbTintList= ColorStateList.valueOf(Color.parseColor(color.normalizeColor()))
    }
    @LynxProp(name = "max",defaultInt = 100)
    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        // Lowering max below the current progress makes the bar clamp its progress down to the new
        // max.
        mSeekBar.max = this.maxProgress
    }

    @LynxProp(name = "secondaryProgress",defaultInt = 0)
    fun setSecondaryProgress(secondaryProgress: Int) {
        this.secondaryProgress = secondaryProgress
        // Stored as a field and on the bar; it is drawn behind the main progress with its own
        // tint.
        mSeekBar.secondaryProgress = this.secondaryProgress
    }
    @LynxProp(name = "secondaryProgressTint")
    fun setSecondaryProgressTint(color: String){
        mSeekBar.secondaryProgressTintList= ColorStateList.valueOf(Color.parseColor(color.normalizeColor()))
    }


    // Adds a missing leading '#' so that Color.parseColor accepts the value
    fun String.normalizeColor(): String {
        // "80ff00ff" becomes "#80ff00ff"; a value that already starts with '#' is returned
        // unchanged.
        return if (!this.startsWith("#")) "#$this" else this
    }

    companion object

}
