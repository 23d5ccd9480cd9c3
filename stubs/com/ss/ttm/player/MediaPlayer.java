// Stand-in for the native player instance (com.ss.ttm.player.MediaPlayer); the engine stand-in plays through android.media.MediaPlayer and makes none.
// It holds the options set on it; others read as the caller's default.
package com.ss.ttm.player;

import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayer {
    private final Map<Integer, Long> mOptions = new HashMap<>();
    public Surface mSurface;
    public ImageReader.OnImageAvailableListener mImageListener;
    public Handler mImageHandler;

    public int getPlayerType() {
        return 0;
    }

    public long setLongOption(int key, long value) {
        mOptions.put(key, value);
        return 0;
    }

    public void setIntOption(int key, int value) {
        mOptions.put(key, (long) value);
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    public void setOnImageAvailableListener(ImageReader.OnImageAvailableListener listener, Handler handler) {
        mImageListener = listener;
        mImageHandler = handler;
    }

    // Nothing is decoded here, so there is no video size.
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public long getLongOption(int key, long defaultValue) {
        Long value = mOptions.get(key);
        return value != null ? value : defaultValue;
    }

    public int getIntOption(int key, int defaultValue) {
        Long value = mOptions.get(key);
        return value != null ? value.intValue() : defaultValue;
    }
}
