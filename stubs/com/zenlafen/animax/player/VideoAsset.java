// Stand-in for the AnimaX animation engine (com.zenlafen.animax): a video file an animation plays.
package com.zenlafen.animax.player;

public class VideoAsset {
    private final String path;

    public VideoAsset(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
