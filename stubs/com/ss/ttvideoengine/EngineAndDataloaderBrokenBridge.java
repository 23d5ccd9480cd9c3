// Stand-in for the video engine's bridge used when no data loader may serve the engine (com.ss.ttvideoengine): every call is a no-op.
package com.ss.ttvideoengine;

public class EngineAndDataloaderBrokenBridge implements IEngineAndDataloaderBridge {
}
