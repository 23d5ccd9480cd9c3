/*
 * Supplies the engine region as the fixed REGION_SG constant and, on any VideoPlayerManager, nulls
 * three engine string options through the TTVideoEngine setter.
 */
package com.mimenix.libmedia

import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.TTVideoEngineInterface

fun getRegion(): String = TTVideoEngineInterface.REGION_SG

// Resets the engine's string options 1506, 1507 and 1508.
fun VideoPlayerManager.clearEngineStrings() {
    TTVideoEngine.setStringValue(1506, null)
    TTVideoEngine.setStringValue(1507, null)
    TTVideoEngine.setStringValue(1508, null)
}
