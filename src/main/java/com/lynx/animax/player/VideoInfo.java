package com.lynx.animax.player;

import android.media.MediaFormat;

/**
 * Plain holder for the properties of one video track. Numeric fields are zero until set.
 */
public class VideoInfo {
    public MediaFormat mediaFormat;
    public int rotation;
    public float frameRate;
    public int height;
    public int width;
    /**
     * Starts at -1, below any valid track index, until a track is assigned.
     */
    public int trackIndex = -1;

    public MediaFormat getMediaFormat() {
        return this.mediaFormat;
    }

    public int getRotation() {
        return this.rotation;
    }

    public float getFrameRate() {
        return this.frameRate;
    }

    public int getHeight() {
        return this.height;
    }

    public int getTrackIndex() {
        return this.trackIndex;
    }

    public int getWidth() {
        return this.width;
    }

    public void setMediaFormat(MediaFormat mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
