/*
 * Holds process-wide link-checking state in static fields: the application context, an
 * AppSecConfig and the initialized flag. init validates its inputs, builds a fresh config and only
 * then sets initialized. addUrlList and isUrlAllowed go through getConfig, so init must run before
 * them. clearCache acts on the shared UrlSecLinkCache, and createStrategy builds one
 * AsyncSecStrategy for each WebView and url pair.
 */
package com.bytedance.webx.seclink;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.webx.seclink.base.IExceptionHandler;
import com.bytedance.webx.seclink.base.ISecLinkStrategy;
import com.bytedance.webx.seclink.base.impl.AsyncSecStrategy;
import com.bytedance.webx.seclink.cache.UrlSecLinkCache;
import com.bytedance.webx.seclink.config.AppSecConfig;

import java.util.List;

/**
 * 维护配置信息
 */
public class SecLinkFacade {
    public static Context appContext;
    public static AppSecConfig config;
    public static IExceptionHandler exceptionHandler;
    /**
     * init sets this to true once config exists; setInitialized can change it without touching
     * config.
     */
    public static boolean initialized = false;

    public static Context getAppContext() {
        return appContext;
    }

    public static IExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public static AppSecConfig getConfig() {
        return config;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        SecLinkFacade.initialized = initialized;
    }

    /**
     * 添加白名单列表
     *
     * @param urlList 白名单列表
     */
    public static void addUrlList(List<String> urlList) {
        getConfig().addWhiteList(urlList);
    }

    /**
     * 清除离线缓存
     *
     * @param offlineTime 离线时间
     */
    public static void clearCache(long offlineTime) {
        UrlSecLinkCache.getInstance().clearCache(offlineTime);
    }

    /**
     * 判断链接是否在白名单中
     */
    public static boolean isUrlAllowed(String url) {
        return getConfig().isInWhiteList(url);
    }

    /**
     * Builds a new strategy on each call; nothing is cached here.
     */
    public static ISecLinkStrategy createStrategy(WebView webView, String url) {
        return new AsyncSecStrategy(webView, url);
    }

    /**
     * 初始化相关信息
     * @param appKey 业务方的appKey
     * @param localID 设备localID
     * @param rootDomain 域名
     */
    public static void init(Context context, String appKey, String localID, String rootDomain) {
        // All checks run before any field is written, so a call that throws leaves the earlier
        // context and config in place.
        if (context == null) {
            throw new RuntimeException("context can not be null.");
        }

        if (TextUtils.isEmpty(appKey)) {
            throw new RuntimeException("aid can not be empty.");
        }

        if (TextUtils.isEmpty(rootDomain)) {
            throw new RuntimeException("host can not be empty.");
        }

        // Keeps the application context instead of the passed one, which may be an Activity.
        appContext = context.getApplicationContext();
        // A repeated init replaces the config object, so white-list entries added to the earlier
        // one are no longer reached through getConfig.
        config = new AppSecConfig();
        config.setAid(appKey);
        // localID is not checked and may be null or empty.
        config.setLocalId(localID);
        config.setHost(rootDomain);

        initialized = true;
    }
}
