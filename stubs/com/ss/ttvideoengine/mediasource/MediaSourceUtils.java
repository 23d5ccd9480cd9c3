// Stand-in for the video engine's media source helpers (com.ss.ttvideoengine.mediasource).
package com.ss.ttvideoengine.mediasource;

import com.ss.ttvideoengine.model.IVideoModel;

public class MediaSourceUtils {
    /** The model of a model source, else null. */
    public static IVideoModel getVideoModel(MediaSource source) {
        return source instanceof VideoModelMediaSource ? ((VideoModelMediaSource) source).mVideoModel : null;
    }
}
