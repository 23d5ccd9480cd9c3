// Stand-in for the native video engine's stream kinds (com.ss.ttvideoengine).
package com.ss.ttvideoengine.model;

public class VideoRef {
    public static final int TYPE_VIDEO = 0;
}
