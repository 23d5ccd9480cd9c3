package com.bytedance.geckox.utils;

/**
 * A task tagged with the bucket (the caller's hash) that it belongs to.
 */
public abstract class GeckoBucketTask implements Runnable {
    private final int bucket;

    public GeckoBucketTask(int bucket) {
        this.bucket = bucket;
    }

    public int getBucket() {
        return bucket;
    }
}
