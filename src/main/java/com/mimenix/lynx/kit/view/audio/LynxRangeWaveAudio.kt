/*
 * Wraps an AbsRangeWaveAudioView as a Lynx UI element. Props supply the audio range info and the
 * background, and the setCurrentTime UI method moves the position. Drags inside the view come back
 * as dragStart and dragEnd custom events that carry currentTime. Each layout update pushes the
 * element's padding plus border widths onto the view as its padding.
 */
package com.mimenix.lynx.kit.view.audio

import android.content.Context
import android.widget.FrameLayout
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.LynxUIMethod
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.lynx.tasm.event.LynxCustomEvent
import com.mimenix.lynx.kit.ability.HLog

class LynxRangeWaveAudio(context: LynxContext) : UISimpleView<AbsRangeWaveAudioView>(context) {
    private val logTag = "LynxRangeWaveAudio"
    private val dragStartEvent = "dragStart"
    private val dragEndEvent = "dragEnd"

    override fun initialize() {
        super.initialize()
        mView.initialize()
    }

    override fun onLayoutUpdated() {
        super.onLayoutUpdated()
        // Each side adds padding and border; for example, padding 8 and border 2 on the left give
        // a left inset of 10.
        val paddingLeft = mPaddingLeft + mBorderLeftWidth
        val paddingRight = mPaddingRight + mBorderRightWidth
        val paddingTop = mPaddingTop + mBorderTopWidth
        val paddingBottom = mPaddingBottom + mBorderBottomWidth
        mView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun createView(context: Context?): AbsRangeWaveAudioView? {
        // With no context, no view is made and null is returned.
        if (context == null) return null
        val view: AbsRangeWaveAudioView = CommonAudioInitializer.getRegistry().build().audioRangeWaveView().invoke(context)
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        view.setCallback(object : AbsRangeWaveAudioView.ICallback {
            override fun onDragStart(currentTime: Long) {
                // The event is addressed by this element's sign and carries the time the view
                // reported.
                val eventDetail = LynxCustomEvent(sign, dragStartEvent)
                eventDetail.addDetail("currentTime", currentTime)
                mLynxContext.eventEmitter.sendCustomEvent(eventDetail)
                HLog.info(logTag, "$dragStartEvent $currentTime")
            }

            override fun onDragEnd(currentTime: Long) {
                val eventDetail = LynxCustomEvent(sign, dragEndEvent)
                eventDetail.addDetail("currentTime", currentTime)
                mLynxContext.eventEmitter.sendCustomEvent(eventDetail)
                HLog.info(logTag, "$dragEndEvent $currentTime")
            }
        })
        return view
    }

    @LynxUIMethod
    fun setCurrentTime(params: ReadableMap?) {
        if (params == null) return
        // A missing timestamp reads as -1 and is rejected with an error log, while 0 passes; a
        // null map returns silently without a log.
        val timestamp = params.getLong("timestamp", -1)
        if (timestamp < 0L) {
            HLog.error(logTag, "setCurrentTime params error $timestamp")
            return
        }
        HLog.debug(logTag, "setCurrentTime $timestamp")
        mView.setCurrentTime(timestamp)
    }

    @LynxProp(name = "music-info")
    fun setMusicInfo(params: ReadableMap?) {
        if (params == null) return
        // All four fields are required. An empty or missing path, or any number that is missing or
        // negative, ends the call silently without touching the view. Zero passes, so
        // totalDuration 0, sourceStart 0 and sourceDuration 0 still build an AudioRangeInfo.
        val path = params.getString("path", "")
        if (path.isNullOrEmpty()) return

        val totalDuration = params.getLong("totalDuration", -1)
        if (totalDuration < 0) return

        val sourceStart = params.getLong("sourceStart", -1)
        if (sourceStart < 0) return

        val sourceDuration = params.getLong("sourceDuration", -1)
        if (sourceDuration < 0) return

        HLog.info(logTag, "$mView params: $path, $totalDuration, $sourceStart, $sourceDuration")
        mView.setMusicInfo(AbsRangeWaveAudioView.AudioRangeInfo(path, totalDuration, sourceStart, sourceDuration))
    }

    @LynxProp(name = "background")
    fun setBackground(color: String) {
        // The string goes to the view unparsed, so the view decides which formats it accepts.
        mView.setBackground(color)
    }
}
