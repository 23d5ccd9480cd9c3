// Stand-in for the native video engine's older listener (com.ss.ttvideoengine): the same events as VideoEngineCallback.
package com.ss.ttvideoengine;

public interface VideoEngineListener extends VideoEngineCallback {
}
