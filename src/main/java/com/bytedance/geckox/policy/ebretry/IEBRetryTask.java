package com.bytedance.geckox.policy.ebretry;

/**
 * The work that ExponentialBackoffRetry repeats.
 */
public interface IEBRetryTask {
    void execute();
}
