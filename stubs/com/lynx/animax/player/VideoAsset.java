// Stand-in for the AnimaX animation engine (com.lynx.animax): a video file an animation plays.
package com.lynx.animax.player;

public class VideoAsset {
    private final String path;

    public VideoAsset(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
