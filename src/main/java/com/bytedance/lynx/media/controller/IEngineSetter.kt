package com.bytedance.lynx.media.controller

import com.bytedance.lynx.media.data.VideoItem
import com.ss.ttvideoengine.TTVideoEngine

/** Lets the owner of a controller choose the player type and set up each new engine. */
interface IEngineSetter {
    /** 2 asks for the light player; negative keeps the default. */
    fun getPlayerType(): Int

    /** Returns true when it has set the engine's source itself. */
    fun setupEngine(engine: TTVideoEngine, videoItem: VideoItem): Boolean

    abstract class Stub : IEngineSetter {
        override fun getPlayerType(): Int = 0
        override fun setupEngine(engine: TTVideoEngine, videoItem: VideoItem): Boolean = false
    }
}
