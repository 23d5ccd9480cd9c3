// Stand-in for the native video engine's constants (com.ss.ttvideoengine).
package com.ss.ttvideoengine;

public interface TTVideoEngineInterface {
    String REGION_SG = "sg";
}
