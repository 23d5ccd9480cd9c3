/*
 * Prunes old package versions. For each access key under the root dir it lists the channel
 * folders, sorts each channel's numeric version folders newest first and deletes all but the
 * newest ones the config keeps. Call init before apply; apply does nothing while the config or the
 * root dir is null.
 */
package com.bytedance.geckox.clean.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Deletes a channel's oldest version folders beyond the number that the cache config keeps.
 */
public class CachePolicy {
    private CacheConfig config;
    private File rootDir;
    private List<String> accessKeys = Collections.emptyList();

    public void init(CacheConfig config, File rootDir, List<String> accessKeys) {
        this.config = config;
        this.rootDir = rootDir;
        this.accessKeys = accessKeys;
    }

    public void apply() {
        if (config == null || rootDir == null) return;
        for (String accessKey : accessKeys) {
            File[] channels = new File(rootDir, accessKey).listFiles(File::isDirectory);
            if (channels == null) continue;
            for (File channel : channels) {
                List<File> versions = new ArrayList<>();
                // Only folders whose names are all digits count as versions, so any other entry in
                // the channel folder is left alone.
                File[] dirs = channel.listFiles(f -> f.isDirectory() && f.getName().matches("\\d+"));
                if (dirs != null) versions.addAll(Arrays.asList(dirs));
                versions.sort((a, b) -> Long.compare(Long.parseLong(b.getName()), Long.parseLong(a.getName())));
                // One version always stays even when keepVersions is zero or negative. Example:
                // keepVersions 2 with folders 5, 9 and 12 keeps 12 and 9 and deletes 5.
                for (int i = Math.max(1, config.getKeepVersions()); i < versions.size(); i++) deleteAll(versions.get(i));
            }
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteAll(child);
        file.delete();
    }
}
