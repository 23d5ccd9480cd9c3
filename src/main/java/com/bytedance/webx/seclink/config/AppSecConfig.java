package com.bytedance.webx.seclink.config;

import android.net.Uri;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's id, device id, link-check host and the hosts that are trusted without a check.
 */
public class AppSecConfig {
    private String aid;
    private String localId;
    private String host;
    private final Set<String> whiteList = new CopyOnWriteArraySet<>();

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void addWhiteList(List<String> hosts) {
        if (hosts != null) whiteList.addAll(hosts);
    }

    /**
     * True when the url's host is a listed host or a subdomain of one.
     */
    public boolean isInWhiteList(String url) {
        String urlHost = url == null ? null : Uri.parse(url).getHost();
        if (urlHost == null) return false;
        for (String allowed : whiteList) {
            if (urlHost.equalsIgnoreCase(allowed) || urlHost.toLowerCase().endsWith("." + allowed.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
