/*
 * Keeps one GeckoReadWriteLock per channel path, so all callers working on the same channel share
 * one lock. Each public call resolves that lock through getOrCreateLock and then delegates to it.
 */
package com.bytedance.geckox.lock

internal object ResLockManager {
    /**
     * Entries are never removed. Access is guarded by synchronizing on the map itself.
     */
    private val locks: MutableMap<String, GeckoReadWriteLock> = LinkedHashMap()

    /**
     * Declared to throw InterruptedException, unlike the try variants.
     */
    @Throws(InterruptedException::class)
    fun acquireReadLock(channelPath: String): Boolean {
        val lock = getOrCreateLock(channelPath)
        return lock.acquireRead()
    }

    fun tryAcquireReadLock(channelPath: String): Boolean {
        val lock = getOrCreateLock(channelPath)
        return lock.tryAcquireRead()
    }

    /**
     * Release also goes through getOrCreateLock, so releasing a path that was never locked creates
     * a fresh lock for it.
     */
    fun releaseReadLock(channelPath: String) {
        val lock = getOrCreateLock(channelPath)
        lock.releaseRead()
    }

    fun tryAcquireWriteLock(channelPath: String): Boolean {
        val lock = getOrCreateLock(channelPath)
        return lock.tryAcquireWrite()
    }

    fun releaseWriteLock(channelPath: String) {
        val lock = getOrCreateLock(channelPath)
        lock.releaseWrite()
    }

    fun getOrCreateLock(channelPath: String): GeckoReadWriteLock {
        synchronized(locks) {
            var lock = locks[channelPath]
            if (lock == null) {
                lock = GeckoReadWriteLock()
                locks[channelPath] = lock
            }
            return lock
        }
    }
}
