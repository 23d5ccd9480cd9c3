// Stand-in for the native player instance (com.ss.ttm.player.MediaPlayer); the engine stand-in plays through android.media.MediaPlayer and makes none.
package com.ss.ttm.player;

public class MediaPlayer {
}
