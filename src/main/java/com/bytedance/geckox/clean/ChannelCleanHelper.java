/*
 * Deletes one version folder of a channel depth first, emptying each folder before removing it.
 */
package com.bytedance.geckox.clean;

import java.io.File;

/**
 * Removes a channel's version folders.
 */
public final class ChannelCleanHelper {
    private ChannelCleanHelper() {
    }

    public static void deleteVersion(File channelDir, String version) {
        deleteAll(new File(channelDir, version));
    }

    /**
     * File.delete removes only empty folders, so children go first; a failed delete is ignored and
     * leaves files behind.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteAll(child);
        file.delete();
    }
}
