package com.bytedance.webx.seclink.cache;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The link-check server's verdicts, by url, with the time each was cached.
 */
public class UrlSecLinkCache {
    private static final UrlSecLinkCache INSTANCE = new UrlSecLinkCache();
    private final Map<String, long[]> verdicts = new ConcurrentHashMap<>();

    public static UrlSecLinkCache getInstance() {
        return INSTANCE;
    }

    public void put(String url, boolean secure) {
        verdicts.put(url, new long[]{secure ? 1 : 0, System.currentTimeMillis()});
    }

    /**
     * The cached verdict, or null when the url was not checked.
     */
    public Boolean get(String url) {
        long[] verdict = verdicts.get(url);
        return verdict == null ? null : verdict[0] == 1;
    }

    /**
     * Drops the verdicts cached longer ago than offlineTime milliseconds.
     */
    public void clearCache(long offlineTime) {
        long now = System.currentTimeMillis();
        for (Iterator<long[]> it = verdicts.values().iterator(); it.hasNext(); ) {
            if (now - it.next()[1] >= offlineTime) it.remove();
        }
    }
}
