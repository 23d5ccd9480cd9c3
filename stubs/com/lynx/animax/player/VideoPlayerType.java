// Stand-in for the AnimaX animation engine (com.lynx.animax): which video player it uses.
package com.lynx.animax.player;

public enum VideoPlayerType {
    DEFAULT
}
