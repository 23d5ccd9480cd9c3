// Stand-in for the video engine's network speed test listener (com.ss.ttvideoengine); the stand-in runs no speed tests.
package com.ss.ttvideoengine;

public interface TTTestSpeedListener {
}
