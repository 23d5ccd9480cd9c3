package com.bytedance.geckox.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which channel versions were accessed in this process.
 */
public final class ChannelState {
    private static final Set<String> ACCESSED = Collections.synchronizedSet(new HashSet<>());

    private ChannelState() {
    }

    /** True the first time a channel version under a root dir is accessed. */
    public static boolean isFirstAccess(String rootDir, String accessKey, String channel, Long version) {
        return ACCESSED.add(rootDir + "/" + accessKey + "/" + channel + "@" + version);
    }
}
