/*
 * Holds one client's config on top of the global one: its access keys, the local keys, the folder
 * its packages go to, a cache config and the executor for update checks. Builder collects values
 * and build passes itself to the private constructor, which copies them. GeckoPipeline.rootDir
 * falls back to getRootDir for keys with no folder registered in GeckoGlobalManager.
 */
package com.bytedance.geckox;

import com.bytedance.geckox.clean.cache.CacheConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One client's config: the global settings plus its access keys and the folder its packages go to.
 */
public class GeckoConfig extends GeckoGlobalConfig {
    /**
     * One single-thread executor in the class, shared by every config built without its own
     * executor. Their update checks therefore run one at a time.
     */
    private static final Executor CHECK_UPDATE_EXECUTOR = Executors.newSingleThreadExecutor();

    private final List<String> accessKeys;
    private final List<String> allLocalAccessKeys;
    private final File resRootDir;
    private final CacheConfig cacheConfig;
    private final Executor checkUpdateExecutor;

    private GeckoConfig(Builder builder) {
        super(builder);
        accessKeys = builder.accessKeys;
        allLocalAccessKeys = builder.allLocalAccessKeys;
        resRootDir = builder.resRootDir;
        cacheConfig = builder.cacheConfig;
        // A null builder executor falls back to the shared one, so getCheckUpdateExecutor never
        // returns null.
        checkUpdateExecutor = builder.checkUpdateExecutor != null ? builder.checkUpdateExecutor : CHECK_UPDATE_EXECUTOR;
    }

    public List<String> getAccessKeys() {
        return accessKeys;
    }

    public List<String> getAllLocalAccessKeys() {
        return allLocalAccessKeys;
    }

    public File getResRootDir() {
        return resRootDir;
    }

    /**
     * Same folder as getResRootDir. null when the builder got no resRootDir.
     */
    public File getRootDir() {
        return getResRootDir();
    }

    /** The key the client is registered under: its first access key. */
    public String getClientKey() {
        // For example, accessKeys("a", "b") gives "a". With no keys set, the list is empty and the
        // result is null.
        return accessKeys.isEmpty() ? null : accessKeys.get(0);
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public Executor getCheckUpdateExecutor() {
        return checkUpdateExecutor;
    }

    public static class Builder extends GeckoGlobalConfig.Builder {
        /**
         * Starts empty, so a builder that never calls accessKeys yields an empty list, not null.
         */
        List<String> accessKeys = new ArrayList<>();
        List<String> allLocalAccessKeys = new ArrayList<>();
        File resRootDir;
        CacheConfig cacheConfig;
        Executor checkUpdateExecutor;

        public Builder(android.content.Context context) {
            super(context);
        }

        public Builder accessKeys(String... keys) {
            // Copies the varargs into a new ArrayList, so later changes to the caller's array do
            // not reach the config.
            accessKeys = new ArrayList<>(Arrays.asList(keys));
            return this;
        }

        public Builder allLocalAccessKeys(String... keys) {
            allLocalAccessKeys = new ArrayList<>(Arrays.asList(keys));
            return this;
        }

        public Builder resRootDir(File dir) {
            resRootDir = dir;
            return this;
        }

        public Builder cacheConfig(CacheConfig config) {
            cacheConfig = config;
            return this;
        }

        public Builder checkUpdateExecutor(Executor executor) {
            checkUpdateExecutor = executor;
            return this;
        }

        @Override
        public GeckoConfig build() {
            return new GeckoConfig(this);
        }
    }
}
