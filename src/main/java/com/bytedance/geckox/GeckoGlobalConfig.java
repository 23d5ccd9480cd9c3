/*
 * Holds what every Gecko client shares: the app context, app and device ids, package server host,
 * region, env, network and statistics hook. Values are collected on Builder and copied once by the
 * protected constructor. GeckoConfig extends both classes, so its builder goes through the same
 * constructor. GeckoPipeline reads host, network and the request fields when it builds a check
 * request.
 */
package com.bytedance.geckox;

import android.content.Context;

import com.bytedance.geckox.net.DefaultNetWork;
import com.bytedance.geckox.net.INetWork;

import org.json.JSONObject;

/**
 * What every Gecko client shares: the app, the device, the package server's host and the network.
 */
public class GeckoGlobalConfig {
    /**
     * Receives named statistic events with a JSON payload.
     */
    public interface IStatisticMonitor {
        void upload(String name, JSONObject param);
    }

    private final Context context;
    private final String appId;
    private final String appVersion;
    private final String deviceId;
    private final String host;
    private final String region;
    private final String env;
    private final INetWork netWork;
    private final IStatisticMonitor statisticMonitor;

    /**
     * Protected, so instances come only from Builder.build or a subclass such as GeckoConfig.
     */
    protected GeckoGlobalConfig(Builder builder) {
        // Stores the application context, not the one passed in, so the config does not hold on to
        // an Activity. A null builder context fails here with a NullPointerException.
        context = builder.context.getApplicationContext();
        appId = builder.appId;
        appVersion = builder.appVersion;
        deviceId = builder.deviceId;
        host = builder.host;
        region = builder.region;
        env = builder.env;
        // With no network given, a new DefaultNetWork is used, so getNetWork does not return null.
        netWork = builder.netWork != null ? builder.netWork : new DefaultNetWork();
        // May stay null; no default monitor is made.
        statisticMonitor = builder.statisticMonitor;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** The package server, as a full url base (scheme and authority) or a host name served over https. */
    public String getHost() {
        return host;
    }

    public String getRegion() {
        return region;
    }

    public String getEnv() {
        return env;
    }

    public INetWork getNetWork() {
        return netWork;
    }

    public IStatisticMonitor getStatisticMonitor() {
        return statisticMonitor;
    }

    public static class Builder {
        /**
         * The only required value, taken by the constructor; every other field may stay null.
         */
        final Context context;
        String appId;
        String appVersion;
        String deviceId;
        String host;
        String region;
        String env;
        String netStack;
        INetWork netWork;
        IStatisticMonitor statisticMonitor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder env(String env) {
            this.env = env;
            return this;
        }

        /** Names the network stack; every name is served by the built-in HTTP stack. */
        public Builder netStack(String netStack) {
            this.netStack = netStack;
            return this;
        }

        public Builder netWork(INetWork netWork) {
            this.netWork = netWork;
            return this;
        }

        public Builder statisticMonitor(IStatisticMonitor statisticMonitor) {
            this.statisticMonitor = statisticMonitor;
            return this;
        }

        /**
         * Subclass builders override this; GeckoConfig.Builder returns a GeckoConfig.
         */
        public GeckoGlobalConfig build() {
            return new GeckoGlobalConfig(this);
        }
    }
}
