// Stand-in for the AnimaX animation engine (com.lynx.animax): the commands it sends a video player, by ordinal.
package com.lynx.animax.base;

public enum AnimaXCommand {
    PLAY, PAUSE, STOP, RESUME, ON_HIDE, ON_SHOW
}
