// Stand-in for the native player's playback parameters (com.ss.ttm.player); a speed of -1 means unset.
package com.ss.ttm.player;

public class PlaybackParams {
    private float speed = -1f;

    public PlaybackParams setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public float getSpeed() {
        return speed;
    }
}
