/*
 * A shared/exclusive lock built from two flags guarded by one ReentrantLock. Any number of readers
 * may hold it at once, but a writer gets it only when there are no readers and no writer.
 * writeLocked and readerCount are changed only while lock is held. No owning thread is recorded,
 * so the caller must pair each successful acquire with its release.
 */
package com.bytedance.geckox.lock;

import java.util.concurrent.locks.ReentrantLock;

// 非重入锁
public final class GeckoReadWriteLock {
    public final ReentrantLock lock = new ReentrantLock();

    public volatile boolean writeLocked;
    public volatile int readerCount;

    public GeckoReadWriteLock() {
    }

    public final void releaseWrite() {
        try {
            lock.lock();
            writeLocked = false;
        } finally {
            lock.unlock();
        }
    }

    // 返回 true 表示等待写锁释放超时
    public final boolean acquireRead() throws InterruptedException {
        // Polls every 10 ms while a writer holds the lock. After five failed polls (about 50 ms)
        // it returns true without raising readerCount, so a timed-out caller holds nothing.
        int waitDuration = 0;
        while (true) {
            lock.lock();
            if (!writeLocked) {
                readerCount++;
                lock.unlock();
                return false;
            } else {
                lock.unlock();
                waitDuration = waitDuration + 10;
                Thread.sleep(10);
                if (waitDuration >= 50) {
                    return true;
                }
            }
        }
    }

    public final boolean tryAcquireRead() {
        try {
            lock.lock();
            if (writeLocked) {
                return false;
            } else {
                readerCount++;
                return true;
            }
        } finally {
            lock.unlock();
        }
    }

    public final void releaseRead() {
        try {
            lock.lock();
            // A release with no matching acquire leaves readerCount at zero instead of taking it
            // negative.
            if (readerCount == 0) {
                // do nothing
            } else {
                readerCount--;
            }
        } finally {
            lock.unlock();
        }
    }

    public final boolean tryAcquireWrite() {
        try {
            lock.lock();
            // Never waits: it fails at once if any reader or another writer holds the lock.
            if (readerCount > 0 || writeLocked) {
                return false;
            } else {
                writeLocked = true;
                return true;
            }
        } finally {
            lock.unlock();
        }
    }
}
