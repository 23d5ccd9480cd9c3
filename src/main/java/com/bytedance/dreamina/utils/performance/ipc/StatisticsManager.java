/*
 * Keeps two tallies, calls and invokes, in concurrent maps keyed as service#method. Each count
 * logs the new total under the tag TQuick. A counter is made on its key's first use;
 * computeIfAbsent makes concurrent first counts share one counter.
 */
package com.bytedance.dreamina.utils.performance.ipc;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts and logs, per service and method, the calls the caching handlers saw and the ones they
 * passed on to the service.
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private final Map<String, AtomicInteger> calls = new ConcurrentHashMap<>();

    private final Map<String, AtomicInteger> invokes = new ConcurrentHashMap<>();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void recordCall(String service, String method) {
        count(calls, service, method);
    }

    public void recordInvoke(String service, String method) {
        count(invokes, service, method);
    }

    private static void count(Map<String, AtomicInteger> map, String service, String method) {
        String key = service + "#" + method;
        int count = map.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
        // The map's identity decides the word, so the calls map logs "calls:" and the other logs
        // "invokes:".
        Log.d("TQuick", key + (map == INSTANCE.calls ? " calls:" : " invokes:") + count);
    }
}
