// Stand-in for the AnimaX animation engine (com.zenlafen.animax): which video player it uses.
package com.zenlafen.animax.player;

public enum VideoPlayerType {
    DEFAULT
}
