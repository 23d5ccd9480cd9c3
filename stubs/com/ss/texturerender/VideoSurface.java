// Stand-in for the texture renderer's offscreen surface (com.ss.texturerender), a GPU renderer that is not rebuilt: it holds
// the options, listeners and render target set on it; drawing, effects and frame capture are no-ops, and what the renderer
// would compute reads as 0 or null.
package com.ss.texturerender;

import android.graphics.Bitmap;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class VideoSurface extends Surface {
    public final Map<Integer, Integer> mIntOptions = new HashMap<>();
    public final Map<Integer, Float> mFloatOptions = new HashMap<>();
    public final Map<Integer, Surface> mExtraRenderSurfaces = new HashMap<>();
    public Surface mRenderSurface;
    public OnDrawFrameListener mDrawFrameListener;
    public OnErrorListener mErrorListener;
    public OnSetSurfaceListener mSetSurfaceListener;
    public Looper mLooper;
    public boolean mIgnoreSRResolutionCheck;
    public int mSurfaceWidth;
    public int mSurfaceHeight;
    public int mTexWidth;
    public int mTexHeight;

    public interface OnDrawFrameListener {
        void onDraw(long durationMicro);
    }

    public interface OnErrorListener {
        void onError(int error);
    }

    public interface OnSetSurfaceListener {
        int onSetSurface(VideoSurface videoSurface, Surface surface);
    }

    public interface SaveFrameCallback {
        int onFrame(ByteBuffer frameData, int width, int height);
    }

    public void setIntOption(int key, int value) {
        mIntOptions.put(key, value);
    }

    public int getIntOption(int key) {
        Integer value = mIntOptions.get(key);
        return value != null ? value : 0;
    }

    public int getIntOption(int key, int type) {
        return 0;
    }

    public void setFloatOption(int key, float value) {
        mFloatOptions.put(key, value);
    }

    public float getFloatOption(int key) {
        Float value = mFloatOptions.get(key);
        return value != null ? value : 0f;
    }

    public float getFloatOption(int key, int type) {
        return 0f;
    }

    public String getStringOption(int key) {
        return null;
    }

    public String getStringOption(int key, int type) {
        return null;
    }

    public void setOnDrawFrameListener(OnDrawFrameListener listener) {
        mDrawFrameListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnSetSurfaceListener(OnSetSurfaceListener listener) {
        mSetSurfaceListener = listener;
    }

    public void setLooper(Looper looper) {
        mLooper = looper;
    }

    public void ignoreSRResolutionCheck(boolean ignore) {
        mIgnoreSRResolutionCheck = ignore;
    }

    public void setSurfaceDimensions(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    public void updateTexDimension(int width, int height) {
        mTexWidth = width;
        mTexHeight = height;
    }

    public void updateRenderSurface(Surface surface) {
        mRenderSurface = surface;
    }

    public void setExtraRenderSurface(Surface surface, int index) {
        mExtraRenderSurfaces.put(index, surface);
    }

    public boolean supportProcessResolution(int width, int height) {
        return false;
    }

    public void setEffect(Bundle effect) {
    }

    public void setSuperResolutionMode(int open) {
    }

    public void pause(boolean flush) {
    }

    public Bitmap saveFrame() {
        return null;
    }

    // No frame is drawn, so none can be saved.
    public void saveFrame(Bundle extra, SaveFrameCallback callback) {
        // The callback runs at once on the calling thread with a null buffer and a size of 0 by 0,
        // so a caller must cope with null, whereas the renderer passes the pixels of a captured
        // frame.
        callback.onFrame(null, 0, 0);
    }

    public ImageReader.OnImageAvailableListener getFrameProducer() {
        return null;
    }

    public Handler getRenderhandler() {
        return null;
    }
}
