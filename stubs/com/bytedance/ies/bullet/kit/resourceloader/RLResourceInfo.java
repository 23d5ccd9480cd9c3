// Stand-in for the page container SDK's resource loader result (SDK not available here).
package com.bytedance.ies.bullet.kit.resourceloader;

import android.net.Uri;
import com.bytedance.ies.bullet.service.base.ResourceFrom;
import com.bytedance.ies.bullet.service.base.ResourceInfo;
import java.io.File;

public class RLResourceInfo extends ResourceInfo {
    private final boolean fromMemory;
    private final String channel;

    public RLResourceInfo(Uri uri, File file, ResourceFrom from, long version, String channel, boolean fromMemory) {
        super(uri, file, from, version, channel);
        this.channel = channel;
        this.fromMemory = fromMemory;
    }

    /** Whether it came from the loader's memory cache. */
    public boolean U() {
        return fromMemory;
    }

    /** The channel. */
    public String O() {
        return channel;
    }
}
