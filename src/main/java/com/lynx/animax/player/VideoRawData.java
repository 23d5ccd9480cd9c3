/*
 * Groups a list of frame indices, a list of FrameInfo records and one ByteBuffer in a single
 * holder. The getters return the stored objects themselves, so items a caller adds to a list are
 * seen by every other user of this instance.
 */
package com.lynx.animax.player;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Both lists start empty and never null. buffer stays null until setBuffer is called.
 */
public class VideoRawData {
    public ArrayList<Integer> frameIndices;
    public ArrayList<FrameInfo> frameInfos;
    public ByteBuffer buffer;

    public VideoRawData() {
        this.frameIndices = new ArrayList<>();
        this.frameInfos = new ArrayList<>();
    }

    public ByteBuffer getBuffer() {
        return this.buffer;
    }

    public ArrayList<FrameInfo> getFrameInfos() {
        return this.frameInfos;
    }

    public ArrayList<Integer> getFrameIndices() {
        return this.frameIndices;
    }

    /**
     * Replaces the held reference without a check, and null is accepted.
     */
    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
