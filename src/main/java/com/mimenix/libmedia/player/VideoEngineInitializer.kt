/*
 * Builds the TTVideoEngine for a DreaminaAudioPlayer, sets fixed integer options and registers a
 * callback before returning. The callback forwards the prepared event to the player's current
 * listener. A redirect stored in the companion can take over both the build and the callback.
 */
package com.mimenix.libmedia.player

import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import java.util.LinkedHashMap

class VideoEngineInitializer internal constructor(private val player: DreaminaAudioPlayer)
    : () -> TTVideoEngine {

    override fun invoke(): TTVideoEngine {
        changeQuickRedirect?.let { redirector ->
            val redirectResult = PatchProxy.proxy(arrayOf<Any>(), this,
                    redirector, false, 7926
            )
            if (redirectResult.isSupported) {
                return redirectResult.result as TTVideoEngine
            }
        }
        // The engine is created with the application context and an empty option map.
        return TTVideoEngine(ModuleCommon.getApplication(), 0, LinkedHashMap<String, Any>())
            .apply {
                // Engine options set by raw key
                setIntOption(160, 1)
                setIntOption(21, 1)
                setIntOption(480, 1)
                // The callback is registered before any prepare call, so the first prepared event
                // is not missed.
                setVideoEngineCallback(object : VideoEngineCallback {
                    override fun onPrepared(engine: TTVideoEngine?) {
                        // The engine is passed to PatchProxy; a handled call skips logging and the
                        // listener.
                        changeQuickRedirect?.let { redirector ->
                            val redirectResult = PatchProxy.proxy(
                                    arrayOf(engine), this,
                                    redirector, false, 7925
                            )
                            if (redirectResult.isSupported) {
                                return
                            }
                        }
                        super.onPrepared(engine)
                        // this@apply is the engine, so the log uses the engine's tag, not the
                        // player's.
                        BLog.info(this@apply.tag, "onPrepared")
                        // No event is forwarded when the player has no listener.
                        player.listener?.onPrepared()
                    }
                })
            }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
