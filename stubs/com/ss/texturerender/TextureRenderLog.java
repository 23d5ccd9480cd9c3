// Stand-in for the texture renderer's log hook (com.ss.texturerender): holds the listener installed; the stand-in logs nothing.
package com.ss.texturerender;

public class TextureRenderLog {
    public static OnLogListenerExt sListenerExt;

    public interface OnLogListenerExt {
    }

    public static void setOnLogListenerExt(int level, OnLogListenerExt listener) {
        sListenerExt = listener;
    }
}
