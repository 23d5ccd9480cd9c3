// Stand-in for the native video engine's resolution choice (com.ss.ttvideoengine).
package com.ss.ttvideoengine;

public enum Resolution {
    Auto;

    // The name of this resolution for a stream kind (see VideoRef).
    public String toString(int type) {
        return name();
    }
}
