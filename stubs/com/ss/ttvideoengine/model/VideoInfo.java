// Stand-in for the video engine's stream description (com.ss.ttvideoengine.model): values by key, set by whoever builds it.
package com.ss.ttvideoengine.model;

import java.util.HashMap;
import java.util.Map;

public class VideoInfo {
    public final Map<Integer, String> mValues = new HashMap<>();

    public String getValueStr(int key) {
        return mValues.get(key);
    }
}
