// Stand-in for the AnimaX animation engine (com.lynx.animax): one decoded frame's record.
package com.lynx.animax.player;

public class FrameInfo {
}
