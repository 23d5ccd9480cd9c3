package com.bytedance.geckox.utils;

import java.io.File;

/**
 * Where packages lie on disk: rootDir/accessKey/channel/version/res.
 */
public final class ResLoadUtils {
    private ResLoadUtils() {
    }

    /** The newest version of a channel that has an unpacked res folder, or null. */
    public static Long getLatestVersion(File rootDir, String accessKey, String channel) {
        File[] versions = new File(new File(rootDir, accessKey), channel).listFiles();
        Long latest = null;
        if (versions == null) return null;
        for (File dir : versions) {
            if (!dir.getName().matches("\\d{1,18}") || !new File(dir, "res").isDirectory()) continue;
            long version = Long.parseLong(dir.getName());
            if (latest == null || version > latest) latest = version;
        }
        return latest;
    }

    public static Long getLatestChannelVersion(File rootDir, String accessKey, String channel) {
        return getLatestVersion(rootDir, accessKey, channel);
    }

    public static String getChannelPath(File rootDir, String accessKey, String channel, long version) {
        return new File(new File(new File(new File(rootDir, accessKey), channel), String.valueOf(version)), "res").getAbsolutePath();
    }

    /** The res folder of a channel's newest version, or null when none is on disk. */
    public static String getLatestChannelPath(File rootDir, String accessKey, String channel) {
        Long version = getLatestVersion(rootDir, accessKey, channel);
        return version == null ? null : getChannelPath(rootDir, accessKey, channel, version);
    }
}
