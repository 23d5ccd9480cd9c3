/*
 * Lynx UI component that wraps a CommonOpenLivePreviewBox built by the provider from
 * VideoDockerInitializer's GUI config. Lifecycle hooks are forwarded to the box: initialize starts
 * it, onPropsUpdated notifies it and destroy tears it down. The "room" prop and the play and stop
 * UI methods are passed straight through to the box. Events the box reports flow back to Lynx as
 * LynxDetailEvents tagged with this UI's sign.
 */
package com.mimenix.lynx.kit.view.videodocker

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.LynxUIMethod
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.lynx.tasm.event.LynxDetailEvent
import com.mimenix.lynx.kit.ability.HLog

class LynxCommonOpenLivePreview(context: LynxContext) :
    UISimpleView<CommonOpenLivePreviewBox>(context), IOpenLiveController {

    companion object {}

    override fun createView(context: Context): CommonOpenLivePreviewBox {
        HLog.debug("LynxCommonOpenLivePreview", "createView")
        // The provider is a function from Context to box, so whichever implementation the config
        // supplies is the one that gets rendered.
        val iComponent = VideoDockerInitializer.getInstance().guiConfig.commonOpenLivePreviewProvider
        return iComponent(context).also { cb ->
            cb.lifecycleOwner = lynxContext.context as? LifecycleOwner
            // Forwards events reported by the box to Lynx as custom events with details
            cb.reporter = { eventName, params ->
                HLog.debug("LynxCommonOpenLivePreview", "eventEmitter: $eventName  $params")
                lynxContext?.eventEmitter?.sendCustomEvent(
                    LynxDetailEvent(sign, eventName).apply {
                        // Each entry in params becomes one detail on the event. For example, the
                        // map {state=playing} yields a detail keyed "state".
                        params.forEach { (key, value) ->
                            addDetail(key, value)
                        }
                    }
                )
            }
        }
    }

    override fun onLayoutUpdated() {
        super.onLayoutUpdated()
        HLog.debug("LynxCommonOpenLivePreview", "onLayoutUpdated")
    }

    override fun destroy() {
        super.destroy()
        HLog.debug("LynxCommonOpenLivePreview", "destroy")
        // The box is destroyed only after the base UI has finished its own teardown.
        mView.destroy()
    }

    override fun initialize() {
        super.initialize()
        HLog.debug("LynxCommonOpenLivePreview", "initialize")
        mView.start()
    }

    override fun onPropsUpdated() {
        super.onPropsUpdated()
        HLog.debug("LynxCommonOpenLivePreview", "onPropsUpdated")
        // This runs after the base class has handled the update, so the box is notified after the
        // props in the batch, such as "room", have been applied.
        mView.onPropsUpdated()
    }

    @LynxProp(name = "room")
    fun setRoom(roomStr: String) {
        HLog.debug("LynxCommonOpenLivePreview", "setRoomInfo = $roomStr")
        this.mView.setRoom(roomStr)
    }

    @LynxUIMethod
    override fun play() {
        HLog.debug("LynxCommonOpenLivePreview", "LynxUIMethod: play")
        mView.play()
    }

    @LynxUIMethod
    override fun stop() {
        HLog.debug("LynxCommonOpenLivePreview", "LynxUIMethod: stop")
        mView.stop()
    }
}
