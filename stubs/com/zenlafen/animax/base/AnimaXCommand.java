// Stand-in for the AnimaX animation engine (com.zenlafen.animax): the commands it sends a video player, by ordinal.
package com.zenlafen.animax.base;

public enum AnimaXCommand {
    PLAY, PAUSE, STOP, RESUME, ON_HIDE, ON_SHOW
}
