/*
 * Wraps a LinkedHashSet behind a coroutine Mutex so suspending callers can clear it, size it, add,
 * query and remove elements one at a time. Each of the six operations first passes its arguments
 * and the caller's continuation to PatchProxy through the shared changeQuickRedirect. It locks the
 * mutex and touches the set only when no redirect is set or the proxy result does not report
 * isSupported.
 */
package com.lemon.clipmonetize.biz.commerce_page.base.ui.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.Transient
import kotlin.jvm.Volatile

class ThreadSafeSet<T> {
    companion object {
        // Hotfix redirect; when set, a patch may take over the calls below
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Transient
    @Volatile
    @JvmField
    var robustFieldMap: Any? = null

    /**
     * Keeps insertion order. Every read and write below happens inside mutex.withLock, so no
     * caller sees the set mid-update.
     */
    lateinit var items: MutableSet<T>
    /**
     * This mutex is not reentrant, so code already holding it must not call another method of this
     * class or it will wait on itself.
     */
    lateinit var mutex: Mutex

    init {
        val redirect = changeQuickRedirect
        // The set and the mutex are created only when there is no redirect or the proxy result
        // does not report isSupported.
        if (redirect == null || !PatchProxy.proxy(arrayOfNulls(0), this, redirect, false, 319).isSupported) {
            items = LinkedHashSet()
            mutex = Mutex()
        }
    }

    // 清空
    suspend fun clear() {
        // The lambda returns the proxy result, or null when changeQuickRedirect is null, and that
        // value comes straight back without suspending the caller.
        val patchProxy =
            suspendCoroutineUninterceptedOrReturn<PatchProxyResult?> { continuation ->
                changeQuickRedirect?.let {
                    PatchProxy.proxy(
                        arrayOf<Any?>(continuation),
                        this,
                        it,
                        false,
                        316,
                    )
                }
            }
        // A supported proxy result ends the call here and leaves the set as it is.
        if (patchProxy != null && patchProxy.isSupported) {
            return
        }
        mutex.withLock {
            items.clear()
        }
    }

    // 获取大小
    suspend fun size(): Int {
        val patchProxy =
            suspendCoroutineUninterceptedOrReturn<PatchProxyResult?> { continuation ->
                changeQuickRedirect?.let {
                    PatchProxy.proxy(
                        arrayOf<Any?>(continuation),
                        this,
                        it,
                        false,
                        314,
                    )
                }
            }
        // A supported result stands in for the real size and must hold an Int, or this cast throws
        // ClassCastException.
        return if (patchProxy != null && patchProxy.isSupported) {
            patchProxy.result as Int
        } else {
            // The count is taken under the lock, so it is consistent with any concurrent add or
            // remove, though it can be stale once the lock is released.
            mutex.withLock {
                items.size
            }
        }
    }

    // 添加元素
    suspend fun add(item: T): Boolean {
        val patchProxy =
            suspendCoroutineUninterceptedOrReturn<PatchProxyResult?> { continuation ->
                changeQuickRedirect?.let {
                    PatchProxy.proxy(
                        arrayOf<Any?>(item, continuation),
                        this,
                        it,
                        false,
                        315,
                    )
                }
            }
        return if (patchProxy != null && patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else {
            mutex.withLock {
                // LinkedHashSet.add returns false for a duplicate: adding "a" to {"a"} leaves one
                // element and returns false.
                items.add(item)
            }
        }
    }

    // 是否包含元素
    suspend fun contains(item: T): Boolean {
        val patchProxy =
            suspendCoroutineUninterceptedOrReturn<PatchProxyResult?> { continuation ->
                changeQuickRedirect?.let {
                    PatchProxy.proxy(
                        arrayOf<Any?>(item, continuation),
                        this,
                        it,
                        false,
                        317,
                    )
                }
            }
        return if (patchProxy != null && patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else {
            mutex.withLock {
                items.contains(item)
            }
        }
    }

    // 移除元素
    suspend fun remove(item: T): Boolean {
        val patchProxy =
            suspendCoroutineUninterceptedOrReturn<PatchProxyResult?> { continuation ->
                changeQuickRedirect?.let {
                    PatchProxy.proxy(
                        arrayOf<Any?>(item, continuation),
                        this,
                        it,
                        false,
                        318,
                    )
                }
            }
        return if (patchProxy != null && patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else {
            mutex.withLock {
                // Returns true only if the element was present and is now gone; removing anything
                // from an empty set returns false.
                items.remove(item)
            }
        }
    }

    // 当集合中不包含指定元素时才把元素加入集合
    suspend fun notContainsAndAdd(item: T): Boolean {
        val patchProxy =
            suspendCoroutineUninterceptedOrReturn<PatchProxyResult?> { continuation ->
                changeQuickRedirect?.let {
                    PatchProxy.proxy(
                        arrayOf<Any?>(item, continuation),
                        this,
                        it,
                        false,
                        313,
                    )
                }
            }
        return if (patchProxy != null && patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else {
            // Mutex is not reentrant, so this works on items directly inside one withLock rather
            // than calling contains and add, which each take the lock themselves.
            mutex.withLock {
                // add already checks membership, so this one call tests and inserts atomically:
                // with {1}, passing 1 returns false, while passing 2 returns true and the set
                // becomes {1, 2}.
                items.add(item)
            }
        }
    }
}
