// Stand-in for the native video engine's seek callback (com.ss.ttvideoengine).
package com.ss.ttvideoengine;

public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
