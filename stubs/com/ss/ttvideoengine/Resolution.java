// Stand-in for the native video engine's resolution choice (com.ss.ttvideoengine).
package com.ss.ttvideoengine;

public enum Resolution {
    Auto
}
