// Stand-in for the AnimaX animation engine (com.zenlafen.animax): one decoded frame's record.
package com.zenlafen.animax.player;

public class FrameInfo {
}
